/*
 * Defines one source, SERVER, the only place listed for computing aggregates.
 */
package firestoreplugin;

/**
 * Where aggregates are computed.
 */
public enum AggregateSource {
    SERVER
}
