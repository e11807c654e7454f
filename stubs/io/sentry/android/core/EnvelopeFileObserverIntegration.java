// Stand-in for Sentry Android's integration that watches the envelope cache directory: d is its
// lock, c whether it is closed, h starts the watch (kept in started).
package io.sentry.android.core;

import io.sentry.e4_2;
import io.sentry.i0_2;

public class EnvelopeFileObserverIntegration {
    public final Object d = new Object();
    public boolean c;
    public Object[] started;

    public void h(i0_2 hub, e4_2 options, String path) {
        started = new Object[] {hub, options, path};
    }
}
