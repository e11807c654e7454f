package checks;

/**
 * Argument and state checks shared by the tasks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Throws IllegalStateException with the message when the value is null or blank. */
    public static void checkSet(String message, String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalStateException(message);
        }
    }
}
