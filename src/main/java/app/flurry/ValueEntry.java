/*
 * Immutable config value; toString returns the raw value, which may be null.
 */
package app.flurry;

/**
 * One config value.
 */
public final class ValueEntry {
    private final String value;

    public ValueEntry(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
