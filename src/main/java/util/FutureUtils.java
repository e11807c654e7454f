package util;

/**
 * Name lookups between parallel arrays.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * The entry of to at the index of name in from, or null when name is not in from.
     */
    public static String translateName(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
