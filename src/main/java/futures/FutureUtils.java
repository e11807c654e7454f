/*
 * Static helpers: getDone reads a finished future without losing interrupts, and translateName
 * maps a name between two parallel arrays.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Helpers for futures.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * The result of a future that must be done, waiting through interrupts.
     */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        // Only a done future is read, so the get below returns at once; calling this earlier is a
        // programming error.
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException exception) {
                    // The interrupt is remembered and get is retried; because the future is done,
                    // the retry returns at once.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // Restores the interrupt flag after the value or an ExecutionException has left,
                // so callers still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The entry of to at the index of name in from, or null when name is not in from.
     */
    public static String translateName(String name, String[] from, String[] to) {
        // A linear scan in which the first match wins when there are duplicates, and a null name
        // matches nothing; to must be at least as long as from. Example: "_e" at index 1 of from
        // gives to[1].
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
