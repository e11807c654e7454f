/*
 * Tracks the ad overlay's id, data and active state. It forwards each named event with its
 * arguments to the BiConsumer given at construction.
 */
package app.lmd;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Follows the ad overlay's state and dispatches its events, by name with their arguments.
 */
public final class LmdOverlayListener {
    private final BiConsumer<String, Map<String, Object>> events;
    public String overlayId;
    public Object overlayData;
    public boolean overlayActive;

    public LmdOverlayListener(BiConsumer<String, Map<String, Object>> events) {
        this.events = events;
    }

    public void dispatch(String event, Map<String, Object> arguments) {
        // Calls the BiConsumer synchronously on the caller's thread.
        events.accept(event, arguments);
    }
}
