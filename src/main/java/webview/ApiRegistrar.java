/*
 * Holds the messenger to the Flutter side and lazily creates one ChannelCodec that every channel
 * built through this registrar shares.
 */
package webview;

import io.flutter.plugin.common.BinaryMessenger;

import messaging.ChannelCodec;

/**
 * Holds the messenger to the Flutter side and the codec its channels share.
 */
public class ApiRegistrar {
    public final BinaryMessenger messenger;
    private ChannelCodec codec;

    public ApiRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public synchronized ChannelCodec getCodec() {
        // Because the method is synchronized, concurrent first calls create only one codec, and
        // every caller gets the same instance.
        if (codec == null) {
            codec = new ChannelCodec();
        }
        return codec;
    }
}
