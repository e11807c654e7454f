/*
 * Holds the name-to-backend map and the event queue. The queue is exposed as a
 * CriticalSectionGuard, which TransportDispatch casts back to EventQueue to persist events.
 */
package app.tasks;

import backends.TransportBackend;
import persistence.EventQueue;
import synchronization.CriticalSectionGuard;

import java.util.Map;
import java.util.logging.Logger;

/**
 * The transport runtime: its registered backends by name and the event queue that stores events
 * for sending.
 */
public final class TransportRuntime {
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Map<String, TransportBackend> backendRegistry;
    public final CriticalSectionGuard guard;

    public TransportRuntime(Map<String, TransportBackend> backendRegistry, EventQueue queue) {
        this.backendRegistry = backendRegistry;
        // The queue is stored under its guard type and is the only value guard ever holds.
        this.guard = queue;
    }
}
