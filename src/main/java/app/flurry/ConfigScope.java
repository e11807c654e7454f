/*
 * Scopes under which config values are cached.
 */
package app.flurry;

/**
 * The scopes config values are cached under.
 */
public enum ConfigScope {
    DEFAULT
}
