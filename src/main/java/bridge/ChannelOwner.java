/*
 * Wraps one MethodChannelHost in a final field so it can be passed around as a unit.
 */
package bridge;

import channel.MethodChannelHost;

/**
 * Holds the method channel a plugin talks over.
 */
public final class ChannelOwner {
    public final MethodChannelHost channel;

    public ChannelOwner(MethodChannelHost channel) {
        this.channel = channel;
    }
}
