/*
 * Bundles a kind code with the ConfigSource and ConfigCache that a lookup reads from. These fields
 * are final, but the source's config field can still change later.
 */
package app.util;

import app.flurry.ConfigCache;

/**
 * Looks config values up in the cache, then in the source's defaults.
 */
public final class ConfigLookup {
    public final int kind;
    public final ConfigSource source;
    public final ConfigCache cache;

    public ConfigLookup(int kind, ConfigSource source, ConfigCache cache) {
        this.kind = kind;
        this.source = source;
        this.cache = cache;
    }
}
