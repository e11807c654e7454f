package io.sentry;

/**
 * Stands in for Sentry's options.
 */
public class e4_2 {
}
