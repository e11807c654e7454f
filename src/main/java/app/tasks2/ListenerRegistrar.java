/*
 * Holds only a runtime reference. It has no initialize, so it never adds to the runtime's count.
 */
package app.tasks2;

/**
 * A part of the upload runtime that needs no initialization.
 */
public final class ListenerRegistrar {
    public final AppRuntime runtime;

    public ListenerRegistrar(AppRuntime runtime) {
        this.runtime = runtime;
    }
}
