/*
 * Holds the measurement host it binds for; the field is set once and nothing else is kept.
 */
package measurement;

import app.tasks2.AppMeasurementHost;

/**
 * Binds to the install-referrer service for a measurement host.
 */
public final class ReferrerClient {
    public final AppMeasurementHost host;

    public ReferrerClient(AppMeasurementHost host) {
        this.host = host;
    }
}
