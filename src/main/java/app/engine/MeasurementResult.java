/*
 * Wraps the executor on which a channel's messages are handled.
 */
package app.engine;

import java.util.concurrent.ExecutorService;

/**
 * A background task queue that messages for a channel are handled on.
 */
public final class MeasurementResult {
    public final ExecutorService executor;

    public MeasurementResult(ExecutorService executor) {
        this.executor = executor;
    }
}
