/*
 * Has no field path, so its alias is the bare operator "count".
 */
package firestore;

/**
 * Aggregates the number of documents.
 */
public final class CountAggregate extends AggregateField {
    public CountAggregate() {
        super(null, "count");
    }
}
