/*
 * Runs a query's aggregations by handing the query task, the query and the requested fields to a
 * TaskDispatcher, which completes a source with a map of values by alias; get then wraps that map
 * in a snapshot.
 */
package firestore;

import app.tasks.TaskDispatcher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import firestorecore.FirestoreCache;
import firestorecore.QueryTask;

import java.util.List;
import java.util.Map;

/**
 * A query's aggregations, computed by the server.
 */
public final class AggregateQuery {
    private final QueryTask task;
    private final FirestoreCache query;
    private final List<AggregateField> fields;

    public AggregateQuery(QueryTask task, FirestoreCache query, List<AggregateField> fields) {
        this.task = task;
        this.query = query;
        this.fields = fields;
    }

    public Task<AggregateQuerySnapshot> get() {
        TaskCompletionSource<Map<String, Object>> source = new TaskCompletionSource<>();
        // A new dispatcher and a new source are made on every call, so each get runs on its own.
        new TaskDispatcher(task, query, fields, source, 1).run();
        // getResult throws if the source failed, so a failure carries through to the returned task
        // as its exception.
        return source.getTask().continueWith(result -> new AggregateQuerySnapshot(result.getResult()));
    }
}
