/*
 * Adds device metadata to outgoing events. Each event's metadata map is copied, given the platform
 * SDK level and the device model, and wrapped again with the same payload.
 */
package backendimpl;

import android.os.Build;

import backends.TransportBackend;
import transport.EventPayload;

import java.util.HashMap;
import java.util.Map;

/**
 * The transport backend that adds the device's metadata to each event.
 */
public final class TransportBackendImpl implements TransportBackend {
    public EventPayload decorate(EventPayload event) {
        // Copying leaves the caller's event untouched; any existing sdk-version or model entries
        // are overwritten only in the copy.
        Map<String, String> metadata = new HashMap<>(event.metadata);
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("model", Build.MODEL);
        return new EventPayload(event.payload, metadata);
    }
}
