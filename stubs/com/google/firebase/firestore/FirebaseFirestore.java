// Stand-in for the Firestore SDK's entry point; client is its connection to the server.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public final FirestoreServer client;

    public FirebaseFirestore(FirestoreServer client) {
        this.client = client;
    }
}
