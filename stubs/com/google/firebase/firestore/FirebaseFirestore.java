// Stand-in for the Firestore SDK's entry point; k is its connection to the server.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public final FirestoreServer k;

    public FirebaseFirestore(FirestoreServer k) {
        this.k = k;
    }
}
