/*
 * Holds the remote service holder through which the engine reaches the server; it is set once and
 * never replaced.
 */
package firestorecore;

import remote.ServiceHolder;

/**
 * The client's engine; it reaches the server through the remote service.
 */
public final class SyncEngine {
    public final ServiceHolder remoteService;

    public SyncEngine(ServiceHolder remoteService) {
        this.remoteService = remoteService;
    }
}
