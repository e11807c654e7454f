/*
 * Records the class of values a consumer accepts.
 */
package app.consumer;

/**
 * The type of values a consumer accepts.
 */
public final class ConsumerSink {
    public final Class<?> type;

    public ConsumerSink(Class<?> type) {
        this.type = type;
    }
}
