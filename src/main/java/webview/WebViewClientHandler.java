/*
 * Keeps the API through which a web view client's events reach the Flutter side.
 */
package webview;

/**
 * A web view client whose events go to the Flutter side through its API.
 */
public final class WebViewClientHandler {
    public final WebViewClientApi api;

    public WebViewClientHandler(WebViewClientApi api) {
        this.api = api;
    }
}
