/*
 * A reply consumer that ignores the outcome it receives, whether null or an error; subclasses that
 * do not override accept ignore it too.
 */
package webview;

import java.util.function.Consumer;

/**
 * Receives the outcome of a call to the Flutter side (null or the error); the client's callbacks
 * need nothing from it.
 */
public class ReplyHandler implements Consumer<Object> {
    final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object outcome) {
    }
}
