/*
 * A checked exception that carries an ErrorCode alongside its message, so callers can branch on
 * the code.
 */
package firestore;

/**
 * A Firestore failure with its code.
 */
public final class FirestoreException extends Exception {
    public final ErrorCode code;

    public FirestoreException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }
}
