/*
 * Plain accessor over the host for its settings store, logger and clock. Unlike the base
 * components, it has no initialized flag or thread check.
 */
package app.tasks2;

import time.Clock;

/**
 * The measurement session manager: reads the host's settings.
 */
public final class MeasurementSessionManager {
    private final AppMeasurementHost host;

    public MeasurementSessionManager(AppMeasurementHost host) {
        this.host = host;
    }

    public SettingsStore settingsStore() {
        return host.settings;
    }

    public AppLogger logger() {
        return host.logger;
    }

    public Clock clock() {
        return host.clock;
    }
}
