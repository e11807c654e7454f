/*
 * Single-instance sink that writes each error, with its stack trace, to the Android error log.
 */
package errors;

import android.util.Log;

/**
 * Where errors that no caller can catch end up: the log.
 */
public enum ErrorSink {
    INSTANCE;

    public void accept(Throwable error) {
        Log.e("ErrorSink", "Uncaught task error", error);
    }
}
