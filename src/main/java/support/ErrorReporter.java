/*
 * Static helpers that send failures back as a method result's error and reject null arguments with
 * a NullPointerException naming the parameter.
 */
package support;

import firestoreplugin.MethodResult;

import java.util.concurrent.ExecutionException;

/**
 * Reports failures to the Flutter side and checks arguments.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** Sends the failure, unwrapped from a task's ExecutionException, as the call's error. */
    public static void reportError(MethodResult result, Exception exception) {
        // An ExecutionException wrapping an IOException sends the IOException; an
        // ExecutionException with no cause is sent as it is.
        result.error(exception instanceof ExecutionException && exception.getCause() != null ? exception.getCause() : exception);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
