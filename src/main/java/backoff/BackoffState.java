/*
 * Snapshot of a BackoffLogger's value, read once at construction; later changes to the owner don't
 * show here.
 */
package backoff;

/**
 * A backoff value as read from its owner.
 */
public final class BackoffState {
    public final BackoffLogger owner;
    public final long value;

    public BackoffState(BackoffLogger owner) {
        this.owner = owner;
        this.value = owner.current.get();
    }
}
