/*
 * Holds the method channel through which ad events reach the Flutter side.
 */
package ads;

import channel.MethodChannelHost;

/**
 * Hands ad events to the Flutter side over its method channel.
 */
public final class AdEventBridge {
    public final MethodChannelHost channel;

    public AdEventBridge(MethodChannelHost channel) {
        this.channel = channel;
    }
}
