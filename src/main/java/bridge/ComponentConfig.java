/*
 * Static helpers for the Flutter side. Two of them turn plugin strings into upper-case enum-style
 * names, with a default for null. The third turns a QueryResult into a list of maps.
 */
package bridge;

import firestore.QueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Converts between the Firestore plugin's Flutter-side values and Firestore's.
 */
public final class ComponentConfig {
    private ComponentConfig() {
    }

    public static String toSource(String source) {
        // Locale.ROOT keeps upper-casing independent of the device language. For example, "cache"
        // becomes "CACHE", and null becomes DEFAULT.
        return source == null ? "DEFAULT" : source.toUpperCase(Locale.ROOT);
    }

    public static String toBehavior(String behavior) {
        // Same rule as toSource, with NONE for null.
        return behavior == null ? "NONE" : behavior.toUpperCase(Locale.ROOT);
    }

    /** Each document as {"path", "data"}, in path order. */
    public static List<Map<String, Object>> toSnapshotResult(QueryResult result, String behavior) {
        List<Map<String, Object>> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : result.documents.entrySet()) {
            // Each document gets a fresh map, but the data map inside it is the same object as in
            // the result, not a copy.
            Map<String, Object> item = new HashMap<>();
            item.put("path", document.getKey());
            item.put("data", document.getValue());
            documents.add(item);
        }
        return documents;
    }
}
