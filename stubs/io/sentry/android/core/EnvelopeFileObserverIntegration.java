// Stand-in for Sentry Android's integration that watches the envelope cache directory: its start
// lock, whether it is closed, and startOutboxSender, which starts the watch (kept in started).
package io.sentry.android.core;

import io.sentry.IHub;
import io.sentry.SentryOptions;

public class EnvelopeFileObserverIntegration {
    public final Object startLock = new Object();
    public boolean isClosed;
    public Object[] started;

    public void startOutboxSender(IHub hub, SentryOptions options, String path) {
        // Only records the arguments; Sentry's starts watching path.
        started = new Object[] {hub, options, path};
    }
}
