/*
 * Keeps only a reference to its runtime and has no behavior of its own.
 */
package app.tasks2;

/**
 * A part of the upload runtime that needs no initialization.
 */
public final class ClientStarter {
    public final AppRuntime runtime;

    public ClientStarter(AppRuntime runtime) {
        this.runtime = runtime;
    }
}
