/*
 * Keeps the API through which a compat web view client's events reach the Flutter side.
 */
package webview;

/**
 * A compat web view client whose events go to the Flutter side through its API.
 */
public final class WebViewClientCompatHandler {
    public final WebViewClientApi api;

    public WebViewClientCompatHandler(WebViewClientApi api) {
        this.api = api;
    }
}
