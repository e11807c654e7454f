// Stand-in for the Play services measurement session manager: reads the host's settings.
package androidx.fragment.app;

import app.tasks2.AppLogger;
import app.tasks2.AppMeasurementHost;
import app.tasks2.SettingsStore;
import time.Clock;

public final class MeasurementSessionManager {
    private final AppMeasurementHost host;

    public MeasurementSessionManager(AppMeasurementHost host) {
        this.host = host;
    }

    public SettingsStore settingsStore() {
        return host.settings;
    }

    public AppLogger zzj() {
        return host.logger;
    }

    public Clock zzb() {
        return host.clock;
    }
}
