package com.google.firebase.firestore;

/**
 * Stands in for the Firestore SDK's entry point; {@link #k} is its connection to the server.
 */
public class FirebaseFirestore {
    public final FirestoreServer k;

    public FirebaseFirestore(FirestoreServer k) {
        this.k = k;
    }
}
