/*
 * Bundles the three pieces a remote call needs: the request mapper, the aggregate client and the
 * queue whose executor handles results. All three are fixed at construction.
 */
package remote;

/**
 * The remote Firestore service: its request mapper, its client and the queue its results are
 * handled on.
 */
public final class ServiceContext {
    public final QueryMapper mapper;
    public final AggregateClient client;
    public final AsyncQueue queue;

    public ServiceContext(QueryMapper mapper, AggregateClient client, AsyncQueue queue) {
        this.mapper = mapper;
        this.client = client;
        this.queue = queue;
    }
}
