/*
 * Rethrows any throwable without the compiler requiring it to be declared.
 */
package support;

public final class ThrowUtils {
    private ThrowUtils() {
    }

    /**
     * Throws the given throwable as it is, checked or not.
     */
    public static void fail(Object error) {
        // T is fixed to RuntimeException here, so the caller needs no throws clause. The cast in
        // sneaky is erased, so the original throwable is thrown unchanged, and a non-Throwable
        // argument fails with ClassCastException.
        ThrowUtils.<RuntimeException>sneaky((Throwable) error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable error) throws T {
        throw (T) error;
    }
}
