/*
 * An immutable target that holds only the path of the collection a query reads.
 */
package firestorecore;

/**
 * A query's target: the path of the collection it reads.
 */
public final class Firestore {
    public final String path;

    public Firestore(String path) {
        this.path = path;
    }
}
