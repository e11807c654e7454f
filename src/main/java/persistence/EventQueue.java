/*
 * Keeps events in memory, grouped by the backend name of their transport context, with both
 * methods synchronized on the queue itself.
 */
package persistence;

import synchronization.CriticalSectionGuard;
import transport.EventPayload;
import transport.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stores events waiting to be sent, by backend name.
 */
public final class EventQueue implements CriticalSectionGuard {
    public final Map<String, List<EventPayload>> pending = new HashMap<>();

    @Override
    public synchronized Object runCriticalSection(Callable<?> section) throws Exception {
        // Because persist locks the same monitor, no event is added while a section runs;
        // exceptions from the section pass through unchanged.
        return section.call();
    }

    public synchronized void persist(TransportContext context, EventPayload event) {
        // A backend's list is made on its first event; events stay in arrival order and duplicates
        // are kept.
        pending.computeIfAbsent(context.backendName, name -> new ArrayList<>()).add(event);
    }
}
