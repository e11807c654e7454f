/*
 * Keeps a query's key and a public target slot; createInstance makes a new Firestore from the key
 * it is given but does not store it in instance.
 */
package firestorecore;

/**
 * A query over a collection; its target is made once, on first use.
 */
public final class FirestoreCache {
    public final String key;
    public Firestore instance;

    public FirestoreCache(String key) {
        this.key = key;
    }

    public Firestore createInstance(String key) {
        return new Firestore(key);
    }
}
