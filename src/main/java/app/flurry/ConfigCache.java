/*
 * Holds fetched config values, mapped from scope to key to value.
 */
package app.flurry;

import java.util.EnumMap;
import java.util.Map;

/**
 * Fetched config values by scope and key.
 */
public final class ConfigCache {
    /**
     * EnumMap iterates scopes in declaration order and rejects null keys.
     */
    public final Map<ConfigScope, Map<String, ValueEntry>> entries = new EnumMap<>(ConfigScope.class);
}
