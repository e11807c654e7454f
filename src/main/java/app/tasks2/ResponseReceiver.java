/*
 * Has the same shape as ResponseCallback but is a separate type, so implementations of one don't
 * satisfy the other.
 */
package app.tasks2;

import java.util.Map;

/**
 * Told of the outcome of a network request.
 */
public interface ResponseReceiver {
    void onNetworkResponse(String url, int responseCode, Throwable error, byte[] body, Map<String, java.util.List<String>> headers);
}
