/*
 * Reads a token from its lookup task. It returns the token only when the task has succeeded with a
 * non-empty string, and null otherwise; the app check token follows the same rule.
 */
package strings;

import com.google.android.gms.tasks.Task;

/**
 * Reads the tokens of a request from their lookups: the token once the lookup has succeeded, null
 * while it is missing, pending, failed or empty.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String authToken(Task<String> lookup) {
        // The checks run in order, so getResult is reached only after isSuccessful is true;
        // getResult on an unsuccessful task throws.
        return lookup != null && lookup.isSuccessful() && lookup.getResult() != null && !lookup.getResult().isEmpty() ? lookup.getResult() : null;
    }

    public static String appCheckToken(Task<String> lookup) {
        return authToken(lookup);
    }
}
