/*
 * Holds the Executor that a part of the client runs its work on; it is set once and never
 * replaced.
 */
package remote;

import java.util.concurrent.Executor;

/**
 * The executor that a part of the client runs its work on.
 */
public final class AsyncQueue {
    public final Executor executor;

    public AsyncQueue(Executor executor) {
        this.executor = executor;
    }
}
