/*
 * Sends messages on one named channel of a Flutter BinaryMessenger. The codec encodes the outgoing
 * message and decodes the binary reply, and the decoded reply is handed to the caller's Consumer.
 */
package bridge;

import io.flutter.plugin.common.BinaryMessenger;

import messaging.ChannelCodec;

import java.util.function.Consumer;

/**
 * A named message channel over a Flutter messenger; messages and replies go through the codec.
 */
public final class BasicChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final ChannelCodec codec;

    public BasicChannel(BinaryMessenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Consumer<Object> reply) {
        // The reply consumer runs whenever the messenger answers and receives whatever the codec
        // makes of the reply buffer.
        messenger.send(name, codec.encodeMessage(message), binaryReply -> reply.accept(codec.decodeMessage(binaryReply)));
    }
}
