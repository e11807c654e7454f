// Stand-in for Sentry Android's first-draw listener: runs the callback once, after the view's next
// draw.
package io.sentry.android.core.internal.util;

import android.view.View;
import android.view.ViewTreeObserver;

import io.sentry.android.core.b0_2;

public final class f_2 {
    private f_2() {
    }

    public static void b(View view, Runnable callback, b0_2 buildInfo) {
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
