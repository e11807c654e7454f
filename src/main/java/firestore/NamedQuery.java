/*
 * Reads one collection through the Firestore instance's client; get ignores source and returns an
 * already completed task holding the documents wrapped in a QueryResult.
 */
package firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * A query over the documents of one collection.
 */
public final class NamedQuery {
    private final FirebaseFirestore firestore;
    private final String path;

    public NamedQuery(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<QueryResult> get(String source) {
        return Tasks.forResult(new QueryResult(firestore.client.query(path)));
    }
}
