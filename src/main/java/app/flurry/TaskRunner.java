/*
 * Runs posted tasks away from the caller's thread.
 */
package app.flurry;

/**
 * Runs posted tasks off the caller's thread.
 */
public interface TaskRunner {
    void post(Runnable task);
}
