/*
 * Owns one Dispatcher, created with the host and never replaced.
 */
package core;

/**
 * Launches work through its dispatcher.
 */
public final class DispatchHost {
    public final Dispatcher dispatcher = new Dispatcher();
}
