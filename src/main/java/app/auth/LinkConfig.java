package app.auth;

/**
 * Settings of the identity provider sign-in flow.
 */
public final class LinkConfig {
}
