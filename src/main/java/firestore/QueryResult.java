/*
 * Keeps the map it is given as is; each path maps to that document's values by key.
 */
package firestore;

import java.util.Map;

/**
 * The documents a query gave, by path.
 */
public final class QueryResult {
    public final Map<String, Map<String, Object>> documents;

    public QueryResult(Map<String, Map<String, Object>> documents) {
        this.documents = documents;
    }
}
