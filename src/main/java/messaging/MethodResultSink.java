/*
 * Three ways to answer a call: a result, an error with code, message and details, or not
 * implemented.
 */
package messaging;

/**
 * The reply to one method call over a channel.
 */
public interface MethodResultSink {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
