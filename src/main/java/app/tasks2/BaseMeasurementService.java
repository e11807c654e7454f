/*
 * Base for host components. It forwards logger, context, clock, settings and thread checks to the
 * shared host, and keeps an initialized flag that checkInitialized enforces.
 */
package app.tasks2;

import android.content.Context;

import time.Clock;

/**
 * A component of the measurement host: its logger, context, clock and worker-thread checks.
 */
public class BaseMeasurementService {
    public final AppMeasurementHost host;
    boolean initialized;

    public BaseMeasurementService(AppMeasurementHost host) {
        this.host = host;
    }

    /**
     * Overrides must call super, or checkInitialized keeps throwing.
     */
    public void initialize() {
        initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkThread() {
        // The host scheduler decides what counts as the worker thread.
        host.scheduler.checkThread();
    }

    public AppLogger logger() {
        return host.logger;
    }

    public Context context() {
        return host.context;
    }

    public Clock clock() {
        return host.clock;
    }

    public AppSettings appSettings() {
        return host.appSettings;
    }
}
