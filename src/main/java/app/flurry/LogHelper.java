/*
 * Logs a warning whose text is the prefix joined directly to the detail, under the given tag.
 */
package app.flurry;

import android.util.Log;

/**
 * Log helper: a warning made of a prefix and a detail.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logWarning(String prefix, String detail, String tag) {
        Log.w(tag, prefix + detail);
    }
}
