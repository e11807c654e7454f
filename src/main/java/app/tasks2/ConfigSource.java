package app.tasks2;

/**
 * Where a runtime's configuration comes from.
 */
public final class ConfigSource {
}
