/*
 * Completes an on-disconnect write. It reuses SendCallback's response handling and replaces only
 * the success step, storing the written node in the session under the path's string form.
 */
package runtime;

import app.nodes.FutureSource;
import send.SendCallback;
import session.ClientSession;
import session.MessageBuilder;
import snapshot.CompletionListener;

/**
 * Completes an on-disconnect write: once the server accepts it, the session records the node for
 * the path.
 */
public final class WriteCallback extends SendCallback {
    private final FutureSource node;

    public WriteCallback(ClientSession session, MessageBuilder path, FutureSource node, CompletionListener listener) {
        super(session, path, listener);
        this.node = node;
    }

    @Override
    protected void applied() {
        // The key is the normalized path from MessageBuilder.toString, so "a//b" and "/a/b" share
        // one entry, and a later write to the same path replaces the earlier node.
        session.onDisconnect.put(path.toString(), node);
    }
}
