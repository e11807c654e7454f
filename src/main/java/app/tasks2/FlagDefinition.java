/*
 * Pairs a flag name with a default value.
 */
package app.tasks2;

/**
 * A configuration flag and its default value.
 */
public final class FlagDefinition {
    public final String name;
    private final Object defaultValue;

    public FlagDefinition(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    // The override when one is given, else the default.
    public Object get(Object override) {
        // get(null) returns the default, while get(5L) returns 5L whatever the default is.
        return override != null ? override : defaultValue;
    }
}
