/*
 * Wraps a field path string: parse does no splitting or checking, and toString gives the string
 * back unchanged, which is what AggregateField builds its alias from.
 */
package firestore;

/**
 * A dotted path to a field of a document.
 */
public final class FieldPath {
    private final String path;

    private FieldPath(String path) {
        this.path = path;
    }

    public static FieldPath parse(String path) {
        return new FieldPath(path);
    }

    @Override
    public String toString() {
        return path;
    }
}
