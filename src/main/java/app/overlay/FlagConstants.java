/*
 * Holds one string of signals, set once at construction.
 */
package app.overlay;

/**
 * The ad signals a background load produced.
 */
public final class FlagConstants {
    public final String signals;

    public FlagConstants(String signals) {
        this.signals = signals;
    }
}
