/*
 * An immutable pair: neither value is checked, and what each one means is up to the caller.
 */
package holders;

/**
 * A pair of values.
 */
public final class RequestHolder {
    public final Object first;
    public final Object second;

    public RequestHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
