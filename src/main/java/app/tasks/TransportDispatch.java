/*
 * A Callable, run as a critical section, that stores one event for its transport context in the
 * runtime's event queue and returns null.
 */
package app.tasks;

import persistence.EventQueue;
import transport.EventPayload;
import transport.TransportContext;

import java.util.concurrent.Callable;

/**
 * The critical section that stores a decorated event in the runtime's event queue.
 */
public final class TransportDispatch implements Callable<Object> {
    private final TransportRuntime runtime;
    private final TransportContext context;
    private final EventPayload event;
    final int kind;

    public TransportDispatch(TransportRuntime runtime, TransportContext context, EventPayload event, int kind) {
        this.runtime = runtime;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    /**
     * The guard is cast back to EventQueue. TransportRuntime's constructor only ever assigns an
     * EventQueue to that final field, so the cast holds.
     */
    @Override
    public Object call() {
        ((EventQueue) runtime.guard).persist(context, event);
        return null;
    }
}
