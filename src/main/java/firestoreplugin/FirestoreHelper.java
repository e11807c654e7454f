/*
 * Keeps one FirebaseFirestore per app name in a shared static map and creates it on the first
 * request for that name.
 */
package firestoreplugin;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreServer;

import java.util.HashMap;

/**
 * The Firestore instances of the plugin, one per app name.
 */
public final class FirestoreHelper {
    public static final HashMap<String, FirebaseFirestore> cache = new HashMap<>();

    private FirestoreHelper() {
    }

    public static FirebaseFirestore getFirestore(FirestoreRequest request) {
        // Locking the map makes lookup and creation one atomic step, so two threads asking for the
        // same app get one instance; other code touching the public map must lock it too.
        synchronized (cache) {
            return cache.computeIfAbsent(request.appName, name -> new FirebaseFirestore(new FirestoreServer()));
        }
    }
}
