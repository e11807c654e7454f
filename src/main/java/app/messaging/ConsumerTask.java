/*
 * Receives the reply to a message.
 */
package app.messaging;

import java.nio.ByteBuffer;

/**
 * Takes the reply to a message.
 */
public interface ConsumerTask {
    void reply(ByteBuffer reply);
}
