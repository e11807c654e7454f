package app.support;

import androidx.appcompat.widget.w_2;

/**
 * A privacy dashboard session: its id, its lifetime in seconds and the request config.
 */
public final class DeviceSession {
    public final String sessionId;
    public final long expiresIn;
    public final w_2 config;

    public DeviceSession(String sessionId, long expiresIn, w_2 config) {
        this.sessionId = sessionId;
        this.expiresIn = expiresIn;
        this.config = config;
    }
}
