/*
 * Thin wrappers over android.util.Log that write info, warning and error entries under the fixed
 * "Ads" tag.
 */
package adsupport;

import android.util.Log;

/**
 * Logs for the ads client under the "Ads" tag.
 */
public final class AdLog {
    private AdLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
