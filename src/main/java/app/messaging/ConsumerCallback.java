/*
 * Handles a channel message and may answer through the reply.
 */
package app.messaging;

import java.nio.ByteBuffer;

/**
 * Handles the messages sent on a channel.
 */
public interface ConsumerCallback {
    void onMessage(ByteBuffer message, ConsumerTask reply);
}
