/*
 * Pairs a named query's name with an int kind that only this package can read.
 */
package firestore;

/**
 * A lookup of a loaded named query by its name.
 */
public final class AppSettings {
    public final String name;
    final int kind;

    public AppSettings(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
