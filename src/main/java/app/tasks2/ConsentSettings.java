/*
 * Parses the leading source number from a serialized consent string. Per-type grant lookups are
 * answered by substring matching.
 */
package app.tasks2;

/**
 * Consent settings and the source that set them, serialized as "source;type=granted;..." (for
 * example "10;analytics_storage=granted;ad_storage=denied").
 */
public final class ConsentSettings {
    // Source used when nothing is stored: the lowest precedence.
    static final int UNSET = 100;
    public final int source;
    public final String serialized;

    public ConsentSettings(String serialized) {
        this.serialized = serialized;
        // Appending ";" lets a string with no semicolon parse whole: "10" and
        // "10;ad_storage=granted" both give 10. A non-numeric prefix throws NumberFormatException.
        this.source = Integer.parseInt(serialized.substring(0, (serialized + ";").indexOf(';')));
    }

    public static ConsentSettings parse(String serialized) {
        // Null becomes "100", which is source UNSET with no types granted.
        return new ConsentSettings(serialized == null ? String.valueOf(UNSET) : serialized);
    }

    public boolean isGranted(ConsentType type) {
        // Padding with ";" matches whole entries only, so an entry at the end is found, while
        // denied or missing types return false.
        return (serialized + ";").contains(";" + type.key + "=granted;");
    }

    @Override
    public String toString() {
        return serialized;
    }
}
