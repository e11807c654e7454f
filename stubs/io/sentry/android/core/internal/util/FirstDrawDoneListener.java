// Stand-in for Sentry Android's first-draw listener: runs the callback once, after the view's next
// draw.
package io.sentry.android.core.internal.util;

import android.view.View;
import android.view.ViewTreeObserver;

import io.sentry.android.core.BuildInfoProvider;

public final class FirstDrawDoneListener {
    private FirstDrawDoneListener() {
    }

    /**
     * buildInfo is ignored; Sentry's listener uses it to wait for attachment below API 26.
     */
    public static void registerForNextDraw(View view, Runnable callback, BuildInfoProvider buildInfo) {
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            private boolean done;

            @Override
            public void onDraw() {
                if (!done) {
                    done = true;
                    view.post(() -> {
                        view.getViewTreeObserver().removeOnDrawListener(this);
                        callback.run();
                    });
                }
            }
        });
    }
}
