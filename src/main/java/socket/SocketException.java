/*
 * An unchecked exception that keeps both a message and the underlying cause.
 */
package socket;

public final class SocketException extends RuntimeException {
    public SocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
