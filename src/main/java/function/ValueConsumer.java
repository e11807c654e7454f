/*
 * A callback interface that takes a single untyped value and returns nothing.
 */
package function;

/**
 * Accepts one value.
 */
public interface ValueConsumer {
    void accept(Object value);
}
