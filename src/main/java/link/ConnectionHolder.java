/*
 * A mutable slot that holds at most one pending Runnable; null means nothing is scheduled.
 */
package link;

/**
 * A connection's scheduled task, cleared when it runs.
 */
public final class ConnectionHolder {
    public Runnable pendingTask;
}
