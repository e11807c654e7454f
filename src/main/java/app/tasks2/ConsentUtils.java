/*
 * Static helper for comparing consent sources.
 */
package app.tasks2;

/**
 * Consent source rules: a lower source number takes precedence.
 */
public final class ConsentUtils {
    private ConsentUtils() {
    }

    public static boolean hasPrecedence(int source, int storedSource) {
        // Equal sources also take precedence: hasPrecedence(10, 10) is true.
        return source <= storedSource;
    }
}
