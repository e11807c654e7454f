/*
 * Used as a continuation on a task that gives a collection path or null; each call to then builds
 * a new NamedQuery on the stored Firestore instance.
 */
package firestore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Turns the collection path of a loaded named query into a query bound to its Firestore
 * instance; a missing named query gives null.
 */
public final class QueryContinuation implements Continuation<String, NamedQuery> {
    private final FirebaseFirestore firestore;
    final int kind;

    public QueryContinuation(FirebaseFirestore firestore, int kind) {
        this.firestore = firestore;
        this.kind = kind;
    }

    @Override
    public NamedQuery then(Task<String> task) {
        // getResult throws if the earlier task failed, which fails the continued task with that
        // error instead of giving null.
        String path = task.getResult();
        return path == null ? null : new NamedQuery(firestore, path);
    }
}
