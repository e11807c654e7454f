/*
 * Process-wide holder of the ads client's shared services. WebView cookie access is wrapped so
 * that a failure becomes null. The clock reads UTC system time. The reporter collects error
 * strings in memory.
 */
package adinternal;

import android.webkit.CookieManager;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import adsupport.AdLog;

/**
 * The ads client's shared services: web view support, the clock and the error reporter.
 */
public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();
    public final WebViewSupport webViewSupport = new WebViewSupport();
    public final Clock clock = Clock.systemUTC();
    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class WebViewSupport {
        /** The app's cookie manager, or null when WebView is not available. */
        public CookieManager getCookieManager() {
            // CookieManager.getInstance can throw when WebView is unavailable on the device. Any
            // Throwable is caught and logged, so callers must handle a null result.
            try {
                return CookieManager.getInstance();
            } catch (Throwable e) {
                AdLog.error("Failed to obtain CookieManager.", e);
                return null;
            }
        }
    }

    /**
     * Keeps each reported error as "where: error".
     */
    public static final class ErrorReporter {
        public final List<String> reports = new ArrayList<>();

        /**
         * Synchronized so that reports from several threads append without losing entries. For
         * example, an IOException with message "x" reported at "load" is stored as "load:
         * java.io.IOException: x".
         */
        public synchronized void report(Throwable error, String where) {
            reports.add(where + ": " + error);
        }
    }
}
