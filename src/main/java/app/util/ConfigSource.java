/*
 * Mutable holder of one DefaultConfig that any caller can read or replace.
 */
package app.util;

import app.flurry.DefaultConfig;

/**
 * Where default config values come from; config is null until defaults are set.
 */
public final class ConfigSource {
    public DefaultConfig config;
}
