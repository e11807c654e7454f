/*
 * Immutable record of one queued action: its name, the path segments, the data and the callback.
 * SocketQueue sends the action with these values once it is connected.
 */
package connection;

import java.util.List;

import send.SendCallback;

/**
 * An on-disconnect action kept while the connection is offline.
 */
public final class QueuedMessage {
    public final String action;
    public final List<String> segments;
    public final Object data;
    public final SendCallback callback;

    public QueuedMessage(String action, List<String> segments, Object data, SendCallback callback) {
        this.action = action;
        this.segments = segments;
        this.data = data;
        this.callback = callback;
    }
}
