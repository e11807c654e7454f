/*
 * Handles the server's answer to an on-disconnect request for one path. On success it runs
 * applied, which by default drops the path's stored value from the session; in every case it then
 * tells the listener. Subclasses change only applied and keep this order.
 */
package send;

import session.ClientSession;
import session.MessageBuilder;
import snapshot.CompletionListener;

/**
 * Completes an on-disconnect cancel: once the server accepts it, the path's on-disconnect value
 * is dropped from the session. The listener hears the outcome either way.
 */
public class SendCallback {
    protected final ClientSession session;
    protected final MessageBuilder path;
    private final CompletionListener listener;

    public SendCallback(ClientSession session, MessageBuilder path, CompletionListener listener) {
        this.session = session;
        this.path = path;
        this.listener = listener;
    }

    /**
     * The server's answer: error is null when the request succeeded, else the status it failed with.
     */
    public void onResponse(String error) {
        if (error == null) {
            // applied runs before the listener, so a listener that reads session.onDisconnect on
            // success already sees the change.
            applied();
        }
        listener.onComplete(error, path);
    }

    protected void applied() {
        // Removing a path that has no stored value leaves the map as it was.
        session.onDisconnect.remove(path.toString());
    }
}
