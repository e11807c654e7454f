/*
 * Two delivery entry points, one for DispatchMessage and one for ResponseMessage.
 */
package dispatch;

import responses.ResponseMessage;

/**
 * Delivers messages and responses to their handlers.
 */
public interface DispatchQueue {
    void dispatchMessage(DispatchMessage message);

    void dispatchResponse(ResponseMessage response);
}
