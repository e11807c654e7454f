/*
 * A reply handler for calls from the compat web view client; it inherits the accept that does
 * nothing.
 */
package webview;

/**
 * Receives the outcome of a call from the compat web view client.
 */
public final class WebViewCallback extends ReplyHandler {
    public WebViewCallback(int kind) {
        super(kind);
    }
}
