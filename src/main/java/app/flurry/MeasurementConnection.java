/*
 * Makes ByteSinks sized for the expected input.
 */
package app.flurry;

/**
 * Makes byte sinks for hashing.
 */
public interface MeasurementConnection {
    ByteSink newBuffer(int expectedSize);
}
