/*
 * Pairs the stub with the queue; both are set once and never replaced.
 */
package remote;

import com.google.firebase.firestore.FirestoreServer;

/**
 * The channel to the Firestore server; calls complete on its queue.
 */
public final class AggregateClient {
    public final FirestoreServer stub;
    public final AsyncQueue queue;

    public AggregateClient(FirestoreServer stub, AsyncQueue queue) {
        this.stub = stub;
        this.queue = queue;
    }
}
