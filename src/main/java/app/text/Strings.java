/*
 * Joins three strings in order; Java string concatenation turns a null argument into the text
 * "null".
 */
package app.text;

/**
 * String helpers.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
