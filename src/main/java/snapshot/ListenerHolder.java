/*
 * Holds one listener object, fixed at construction.
 */
package snapshot;

public final class ListenerHolder {
    public final Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
