/*
 * Checked exception that carries why an App Check token could not be obtained.
 */
package app.appcheck;

/**
 * Why an App Check token could not be had.
 */
public final class TokenError extends Exception {
    public TokenError(String message) {
        super(message);
    }
}
