/*
 * Passes the field path and operator to AggregateField, whose alias joins them with an underscore.
 */
package firestore;

/**
 * Aggregates the sum of a field.
 */
public final class SumAggregate extends AggregateField {
    public SumAggregate(FieldPath fieldPath, String operator) {
        super(fieldPath, operator);
    }
}
