package app.filter;

/**
 * Source of complete children a filter may consult; the index filter needs none.
 */
public interface IndexHint {
}
