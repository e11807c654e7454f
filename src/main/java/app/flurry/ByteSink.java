/*
 * Chainable byte input that yields a 64-bit hash.
 */
package app.flurry;

/**
 * Takes bytes and gives their hash.
 */
public interface ByteSink {
    ByteSink putBytes(byte[] bytes);

    long hash();
}
