/*
 * Answers a Flutter call with either a result or a Throwable.
 */
package firestoreplugin;

/**
 * The reply to a call from the Flutter side.
 */
public interface MethodResult {
    void success(Object result);

    void error(Throwable error);
}
