/*
 * Static logging for the Flurry SDK under a fixed tag. report logs misuse at error level and lets
 * the caller continue.
 */
package app.flurry;

import android.util.Log;

/**
 * The Flurry SDK's log.
 */
public final class AppRuntime {
    static final String TAG = "FlurryAgent";

    private AppRuntime() {
    }

    /**
     * Reports a misuse of the SDK; the caller goes on.
     */
    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }

    public static void logError(int priority, String message, Throwable error) {
        // Log.println takes no Throwable, so the stack trace is appended after a newline.
        Log.println(priority, TAG, message + '\n' + Log.getStackTraceString(error));
    }
}
