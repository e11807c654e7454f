/*
 * Creates and wires the measurement components of one app, each holding a back-reference to this
 * host. Components are built in dependency order. Then the settings store, measurement service and
 * app service are initialized in that order. Components reach each other through the host's fields
 * rather than through direct references.
 */
package app.tasks2;

import android.content.Context;

import measurement.MeasurementScheduler;
import time.Clock;

/**
 * Holds the measurement components of one app.
 */
public final class AppMeasurementHost {
    public final Context context;
    public final AppLogger logger = new AppLogger();
    public final MeasurementScheduler scheduler = new MeasurementScheduler();
    public final Clock clock = new Clock();
    public final AppSettings appSettings;
    public final SettingsStore settings;
    public final SessionIdProvider sessionIdProvider;
    public final MeasurementService measurementService;
    public final AppMeasurementService appService;
    // Logs the app's events through the measurement service.
    public final AppMeasurementService eventLogger;
    public final MeasurementSessionManager sessionManager;

    public AppMeasurementHost(Context context) {
        this.context = context;
        appSettings = new AppSettings(context);
        settings = new SettingsStore(this);
        sessionIdProvider = new SessionIdProvider(this);
        measurementService = new MeasurementService(this);
        // One instance serves under both field names.
        appService = eventLogger = new AppMeasurementService(this);
        sessionManager = new MeasurementSessionManager(this);
        // Runs after every component exists, so no component is initialized while a sibling field
        // is still null.
        settings.initialize();
        measurementService.initialize();
        appService.initialize();
    }

    /**
     * Fails when a component has not been created yet.
     */
    public static void checkInitialized(Object component) {
        // Passes for any non-null reference; it does not consult a component's initialized flag.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
