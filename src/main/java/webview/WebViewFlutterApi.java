/*
 * A registrar for the web view plugin's APIs that adds nothing to ApiRegistrar.
 */
package webview;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The registrar of the web view plugin's APIs.
 */
public final class WebViewFlutterApi extends ApiRegistrar {
    public WebViewFlutterApi(BinaryMessenger messenger) {
        super(messenger);
    }
}
