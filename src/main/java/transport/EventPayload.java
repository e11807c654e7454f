/*
 * Pairs an event's payload with its string metadata map, both fixed at construction.
 */
package transport;

import java.util.Map;

/**
 * An event to send: its payload and the metadata a backend adds.
 */
public final class EventPayload {
    public final Object payload;
    public final Map<String, String> metadata;

    public EventPayload(Object payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }
}
