/*
 * A single-method callback that receives a request's outcome together with the path it was for.
 */
package snapshot;

import session.MessageBuilder;

/**
 * Hears how a database request for a path ended: error is null on success.
 */
public interface CompletionListener {
    void onComplete(String error, MessageBuilder path);
}
