package io.sentry.android.core;

/**
 * Stands in for Sentry Android's build info provider.
 */
public class b0_2 {
}
