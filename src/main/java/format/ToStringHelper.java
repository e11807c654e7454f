/*
 * A static factory for ToStringBuilder that cannot be instantiated.
 */
package format;

import text.ToStringBuilder;

/**
 * Starts a ToStringBuilder named after an object's class.
 */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static ToStringBuilder create(Object object) {
        // Uses the simple class name, without the package; a null object throws
        // NullPointerException.
        return new ToStringBuilder(object.getClass().getSimpleName());
    }
}
