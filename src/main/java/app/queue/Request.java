/*
 * Carries the thread count of a task queue, fixed when it is constructed.
 */
package app.queue;

/**
 * Options of a background task queue: how many threads it runs on.
 */
public final class Request {
    public final int threads;

    public Request(int threads) {
        this.threads = threads;
    }
}
