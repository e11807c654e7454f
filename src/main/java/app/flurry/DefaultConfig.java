/*
 * Maps the app's default config keys to their values.
 */
package app.flurry;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's default config values by key.
 */
public final class DefaultConfig {
    public final Map<String, ValueEntry> values = new HashMap<>();
}
