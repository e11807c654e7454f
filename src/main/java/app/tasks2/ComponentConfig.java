/*
 * Holds a mutable config source, null until something assigns it.
 */
package app.tasks2;

/**
 * The configuration the runtime's components read.
 */
public final class ComponentConfig {
    public ConfigSource configSource;
}
