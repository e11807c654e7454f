/*
 * Base of the count, sum and average aggregates: subclasses pass a field path and an operator, and
 * the alias is built from them once.
 */
package firestore;

/**
 * An aggregation over the documents of a query; its alias names it in the result.
 */
public abstract class AggregateField {
    private final FieldPath fieldPath;
    public final String alias;

    protected AggregateField(FieldPath fieldPath, String operator) {
        this.fieldPath = fieldPath;
        // Example: operator "sum" with path "price" gives "sum_price"; count passes no path, so
        // its alias is just "count".
        this.alias = fieldPath == null ? operator : operator + "_" + fieldPath;
    }

    public String getFieldPath() {
        // Count has no path, so this gives an empty string rather than null.
        return fieldPath == null ? "" : fieldPath.toString();
    }
}
