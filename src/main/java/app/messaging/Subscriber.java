/*
 * Contract for named-channel messaging: making task queues, setting a handler for a channel and
 * sending messages with or without a reply.
 */
package app.messaging;

import app.engine.MeasurementResult;
import app.queue.Request;

import java.nio.ByteBuffer;

/**
 * Sends messages on named channels and sets their handlers.
 */
public interface Subscriber {
    MeasurementResult request(Request request);

    MeasurementResult requestDefault();

    void subscribe(String channel, ConsumerCallback handler, MeasurementResult taskQueue);

    void subscribeOnce(String channel, ConsumerCallback handler);

    void publish(String channel, ByteBuffer message);

    void publishWithCallback(String channel, ByteBuffer message, ConsumerTask reply);
}
