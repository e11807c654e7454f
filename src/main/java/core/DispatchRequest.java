/*
 * Immutable request naming the WorkKey of the work to start.
 */
package core;

import runtime.WorkKey;

/**
 * A request to start the work under a key.
 */
public final class DispatchRequest {
    public final WorkKey key;

    public DispatchRequest(WorkKey key) {
        this.key = key;
    }
}
