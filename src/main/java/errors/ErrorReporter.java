/*
 * Forwards an error to the given ErrorSink; a null sink throws NullPointerException.
 */
package errors;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void handleException(ErrorSink sink, Throwable error) {
        sink.accept(error);
    }
}
