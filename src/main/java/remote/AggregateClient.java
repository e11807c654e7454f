package remote;

import com.google.firebase.firestore.FirestoreServer;

/**
 * The channel to the Firestore server; calls complete on its queue.
 */
public final class AggregateClient {
    public final FirestoreServer stub;
    public final AsyncQueue options;

    public AggregateClient(FirestoreServer stub, AsyncQueue options) {
        this.stub = stub;
        this.options = options;
    }
}
