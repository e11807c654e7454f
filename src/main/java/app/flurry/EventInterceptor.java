/*
 * Lazily created singleton config store. load creates the cache and source on first use and keeps
 * the existing ones afterwards. Both methods synchronize on the instance, so concurrent loads
 * create each object once. lookup is never set here.
 */
package app.flurry;

import app.util.ConfigLookup;
import app.util.ConfigSource;

/**
 * The config store of the SDK: the cache of fetched values, the default source and the lookup
 * over both.
 */
public final class EventInterceptor {
    private static EventInterceptor instance;
    public ConfigCache cache;
    public ConfigSource source;
    public ConfigLookup lookup;

    /**
     * Synchronized on the class so that two first callers don't create two instances.
     */
    public static synchronized EventInterceptor getInstance() {
        if (instance == null) {
            instance = new EventInterceptor();
        }
        return instance;
    }

    /**
     * Makes the cache and source if they are not there yet.
     */
    public synchronized void load() {
        // Only missing parts are created, so repeated load calls keep earlier cached values.
        if (cache == null) {
            cache = new ConfigCache();
        }
        if (source == null) {
            source = new ConfigSource();
        }
    }

    @Override
    public String toString() {
        // Prints cache=null when load has not run yet.
        return "Config{cache=" + (cache == null ? null : cache.entries) + "}";
    }
}
