/*
 * Holds the context and web view whose ad signals are collected.
 */
package adsignals;

import android.content.Context;
import android.webkit.WebView;

/**
 * Collects the ad signals of a web view.
 */
public final class SignalCollector {
    public final Context context;
    public final WebView webView;

    public SignalCollector(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
