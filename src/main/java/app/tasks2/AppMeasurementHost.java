package app.tasks2;

import android.content.Context;

/**
 * Holds the measurement components of one app.
 */
public final class AppMeasurementHost {
    public final Context context;
    public final AppLogger logger = new AppLogger();

    public AppMeasurementHost(Context context) {
        this.context = context;
    }
}
