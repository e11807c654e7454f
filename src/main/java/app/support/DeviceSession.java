/*
 * Bundles a privacy session id, its lifetime and the Flurry request config into one immutable
 * value.
 */
package app.support;

import com.flurry.android.FlurryPrivacySession;

/**
 * A privacy dashboard session: its id, its lifetime in seconds and the request config.
 */
public final class DeviceSession {
    public final String sessionId;
    /**
     * A duration in seconds, not a point in time.
     */
    public final long expiresIn;
    public final FlurryPrivacySession.Request config;

    public DeviceSession(String sessionId, long expiresIn, FlurryPrivacySession.Request config) {
        this.sessionId = sessionId;
        this.expiresIn = expiresIn;
        this.config = config;
    }
}
