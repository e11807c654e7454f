/*
 * Passes its field path and operator straight to AggregateField, which builds the alias from them.
 */
package firestore;

/**
 * Aggregates the average of a field.
 */
public final class AverageAggregate extends AggregateField {
    public AverageAggregate(FieldPath fieldPath, String operator) {
        super(fieldPath, operator);
    }
}
