/*
 * Builds a mutable ArrayList from varargs. Because the list is a copy, later changes to it don't
 * write through to the argument array.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List helpers.
 */
public final class Lists {
    private Lists() {
    }

    public static List<Object> listOf(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
