/*
 * Process-wide flag for whether the SDK has been initialized; compareAndSet can make one
 * initializer win.
 */
package app.flurry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the Flurry SDK has been initialized.
 */
public final class SdkState {
    public static final AtomicBoolean initialized = new AtomicBoolean();

    private SdkState() {
    }
}
