/*
 * Holds the SyncEngine a client's queries go through and keeps no other state.
 */
package firestorecore;

/**
 * Runs a client's queries through its engine.
 */
public final class QueryTask {
    public final SyncEngine context;

    public QueryTask(SyncEngine context) {
        this.context = context;
    }
}
