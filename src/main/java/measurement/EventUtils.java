/*
 * Converts between Android bundles and plain maps and builds zzbl objects: bundleToMap copies a
 * bundle, recursing into nested bundles when asked, and toEvent copies the entries of a zzad's c
 * into a typed bundle and maps a through EventNames.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzad;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;

import futures.FutureUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts events between the app's parcels and the EES runtime's form.
 */
public final class EventUtils {
    /**
     * The bundle's values by key; nested bundles become maps when deep is true.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle, boolean deep) {
        Map<String, Object> map = new HashMap<>();
        // Key order is lost in the HashMap; a nested bundle is copied into a map only when deep is
        // true, and otherwise stays the Bundle object.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, deep && value instanceof Bundle ? bundleToMap((Bundle) value, true) : value);
        }
        return map;
    }

    public static zzbl toEvent(zzad event) {
        Bundle params = new Bundle();
        // Long, Integer and Double values keep their type; any other value, null and Boolean
        // included, is stored as its String.valueOf text, so null becomes "null".
        for (Map.Entry<String, Object> entry : event.c.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                params.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                params.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Double) {
                params.putDouble(entry.getKey(), (Double) value);
            } else {
                params.putString(entry.getKey(), String.valueOf(value));
            }
        }
        // EES works on public names: the event goes back under its internal name, if it has one.
        String name = FutureUtils.translateName(event.a, EventNames.publicNames, EventNames.internalNames);
        // When event.a is not in publicNames, translateName gives null and event.a is used
        // unchanged. Example: "screen_view" becomes "_vs", while "purchase" stays as it is.
        return new zzbl(name == null ? event.a : name, new zzbg(params), "app", event.b);
    }
}
