/*
 * Wraps the PrivacyManager for the SDK.
 */
package app.flurry;

/**
 * The privacy module of the SDK.
 */
public final class PrivacyComponent {
    public final PrivacyManager manager;

    public PrivacyComponent(PrivacyManager manager) {
        this.manager = manager;
    }
}
