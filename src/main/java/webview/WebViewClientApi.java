/*
 * Forwards each web view client event to the Flutter side on its own channel, named by a fixed
 * prefix plus the event name. The client, the web view and the event's own arguments go out as one
 * list. ReplyReader reads the reply and hands its outcome to the caller's ReplyHandler.
 */
package webview;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import bridge.BasicChannel;
import collections.Lists;

/**
 * Forwards a web view client's events to the Flutter side, one channel per event.
 */
public final class WebViewClientApi {
    /**
     * Each channel name is this prefix plus the method, for example PREFIX +
     * "onReceivedHttpError".
     */
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
    public final ApiRegistrar registrar;

    public WebViewClientApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }

    public void onReceivedSslError(Object client, WebView webView, SslErrorHandler handler, SslError error, ReplyHandler callback) {
        send("onReceivedSslError", callback, client, webView, handler, error);
    }

    public void onFormResubmission(Object client, WebView webView, Message dontResend, Message resend, ReplyHandler callback) {
        send("onFormResubmission", callback, client, webView, dontResend, resend);
    }

    public void onReceivedHttpError(Object client, WebView webView, WebResourceRequest request, WebResourceResponse response, ReplyHandler callback) {
        send("onReceivedHttpError", callback, client, webView, request, response);
    }

    private void send(String method, ReplyHandler callback, Object... arguments) {
        // A new channel is built for every call, but the codec comes from the registrar, so all
        // calls share one. The same channel name goes to ReplyReader for its connection error
        // message.
        new BasicChannel(registrar.messenger, PREFIX + method, registrar.getCodec(), null)
                .send(Lists.listOf(arguments), new ReplyReader(PREFIX + method, 0, callback));
    }
}
