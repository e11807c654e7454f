/*
 * Keeps measurement state for one host. A private preferences file holds the consent settings
 * string and two timestamps, each wrapped in a TimestampStore. In-memory atomics and a SparseArray
 * hold values that last only as long as this object. isSessionExpired compares a given time
 * against the last-active timestamp, using the 30-minute timeout.
 */
package app.tasks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The measurement settings kept in the app's preferences.
 */
public final class SettingsStore extends BaseMeasurementService {
    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000, computed in int arithmetic, where it
     * fits.
     */
    static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000;
    public final AtomicBoolean deepLinkRetrieved = new AtomicBoolean();
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    public final TimestampStore sessionId;
    // When the session was last active.
    public final TimestampStore sessionActive;
    // Registration time of each trigger URI, by its key.
    private final SparseArray<Long> triggerUris = new SparseArray<>();

    public SettingsStore(AppMeasurementHost host) {
        super(host);
        // Both stores are built on the preferences file during construction, so context() must
        // already work once super(host) returns.
        sessionId = new TimestampStore(preferences(), "session_id");
        sessionActive = new TimestampStore(preferences(), "session_active");
    }

    public SharedPreferences preferences() {
        return context().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    public ConsentSettings consentSettings() {
        return ConsentSettings.parse(preferences().getString("consent_settings", null));
    }

    /**
     * The test is strictly greater. With sessionActive at 1,000,000 and now at 2,800,000, the gap
     * equals the timeout and the session is not expired. While sessionActive is unset it reads 0,
     * so any now above 1,800,000 counts as expired.
     */
    public boolean isSessionExpired(long now) {
        return now - sessionActive.get() > SESSION_TIMEOUT_MILLIS;
    }

    public SparseArray<Long> triggerUriTimestamps() {
        // Returns the live array itself, so changes made by callers show up in this store.
        return triggerUris;
    }
}
