// Stand-in for Sentry Android's build info provider.
package io.sentry.android.core;

public class BuildInfoProvider {
}
