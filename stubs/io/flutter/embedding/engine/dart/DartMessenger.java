// Stand-in for the Flutter engine's Dart-side messenger: records every message it receives per
// channel and answers with no reply, as Dart does when nothing handles the channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DartMessenger implements BinaryMessenger {
    public final List<String> received = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        received.add(channel + " " + StandardCharsets.UTF_8.decode(message));
        if (callback != null) {
            // Replies before send returns, while the engine replies later, once Dart answers.
            callback.reply(null);
        }
    }
}
