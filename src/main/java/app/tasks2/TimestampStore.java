/*
 * Reads and writes one long under a fixed key of a SharedPreferences file; SettingsStore builds
 * its session timestamps on it.
 */
package app.tasks2;

import android.content.SharedPreferences;

/**
 * A time kept in preferences under one key, 0 while unset.
 */
public final class TimestampStore {
    private final SharedPreferences preferences;
    private final String key;

    public TimestampStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public long get() {
        // An unset key reads 0, and callers can't tell that apart from a stored 0.
        return preferences.getLong(key, 0);
    }

    public void set(long value) {
        // apply() writes to disk in the background, but the in-memory map updates at once, so a
        // get() right after sees the new value.
        preferences.edit().putLong(key, value).apply();
    }
}
