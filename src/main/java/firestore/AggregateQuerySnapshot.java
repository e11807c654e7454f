/*
 * Wraps the alias-keyed map an aggregate query gives; each getter finds a field's value by the
 * field's alias.
 */
package firestore;

import java.util.Map;

/**
 * The values of an aggregate query, by alias.
 */
public final class AggregateQuerySnapshot {
    private final Map<String, Object> data;

    public AggregateQuerySnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Object get(AggregateField field) {
        return data.get(field.alias);
    }

    public Number getNumber(AggregateField field) {
        // Throws ClassCastException if the value is not a number, and gives null if the alias is
        // absent.
        return (Number) get(field);
    }

    public long getCount() {
        // A fresh CountAggregate has alias "count", so this reads that entry; a missing entry
        // makes longValue throw.
        return getNumber(new CountAggregate()).longValue();
    }
}
