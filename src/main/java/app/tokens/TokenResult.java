/*
 * Pairs a token string with the TokenError that came with it; both are set once in the constructor
 * and never change.
 */
package app.tokens;

import app.appcheck.TokenError;

/**
 * An App Check token; with an error the token is a placeholder.
 */
public final class TokenResult {
    public final String token;
    public final TokenError error;

    public TokenResult(String token, TokenError error) {
        this.token = token;
        this.error = error;
    }
}
