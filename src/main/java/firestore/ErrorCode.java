/*
 * Defines a single failure kind, UNAVAILABLE, carried by FirestoreException.
 */
package firestore;

/**
 * The kind of a Firestore failure.
 */
public enum ErrorCode {
    UNAVAILABLE
}
