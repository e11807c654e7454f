/*
 * Holds a token string that stays null until it is issued; checkValid throws IllegalStateException
 * while it is still null.
 */
package tokens;

/**
 * Holds a token once it has been issued.
 */
public final class TokenHolder {
    public String value;

    public void checkValid() {
        if (value == null) {
            throw new IllegalStateException("No token issued");
        }
    }
}
