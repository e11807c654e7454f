// Stand-in for the Play services measurement service loaded into the app: holds the app's host.
package com.google.android.gms.measurement.internal;

import app.tasks2.AppMeasurementHost;

public final class AppMeasurementDynamiteService {
    public final AppMeasurementHost host;

    public AppMeasurementDynamiteService(AppMeasurementHost host) {
        this.host = host;
    }
}
