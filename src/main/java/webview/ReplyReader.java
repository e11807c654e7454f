/*
 * Turns the raw reply from a Flutter channel into an outcome for the callback. Success gives null;
 * an error reply or a failed connection gives an IllegalStateException.
 */
package webview;

import java.util.List;
import java.util.function.Consumer;

/**
 * Reads the Flutter side's reply on a channel: an empty list is success, [code, message, details]
 * an error, anything else a failed connection. The outcome goes to the callback.
 */
public final class ReplyReader implements Consumer<Object> {
    private final String channelName;
    final int kind;
    private final Consumer<Object> callback;

    public ReplyReader(String channelName, int kind, Consumer<Object> callback) {
        this.channelName = channelName;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Object reply) {
        // Any reply that is not a List, including null, counts as a failed connection, and the
        // message names the channel.
        if (!(reply instanceof List)) {
            callback.accept(new IllegalStateException("Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((List<?>) reply).size() > 1) {
            callback.accept(new IllegalStateException(((List<?>) reply).get(0) + ": " + ((List<?>) reply).get(1)));
        } else {
            callback.accept(null);
        }
    }
}
