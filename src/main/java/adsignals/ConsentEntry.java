/*
 * Immutable pair of a consent signal's value and the time, in milliseconds, at which it stops
 * being valid.
 */
package adsignals;

/**
 * A cached consent signal and the time it expires.
 */
public final class ConsentEntry {
    public final String value;
    public final long expiresAtMillis;

    public ConsentEntry(String value, long expiresAtMillis) {
        this.value = value;
        this.expiresAtMillis = expiresAtMillis;
    }
}
