/*
 * Wraps android.util.Log for one tag.
 */
package logging;

import android.util.Log;

/**
 * Debug logging under a tag, on when the tag is loggable at DEBUG.
 */
public final class ErrorLogger {
    private final String tag;

    public ErrorLogger(String tag) {
        this.tag = tag;
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(Throwable error, String message) {
        // Checks isLoggable first, so nothing is logged unless the tag is enabled at DEBUG, which
        // Android leaves off by default.
        if (isDebugEnabled()) {
            Log.d(tag, message, error);
        }
    }
}
