package io.sentry;

/**
 * Stands in for Sentry's hub.
 */
public interface i0_2 {
}
