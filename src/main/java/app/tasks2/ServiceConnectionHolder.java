/*
 * Holds a fixed reference to the measurement service whose remote connection it represents.
 */
package app.tasks2;

/**
 * The connection of a measurement service to its remote service.
 */
public final class ServiceConnectionHolder {
    public final MeasurementService service;

    public ServiceConnectionHolder(MeasurementService service) {
        this.service = service;
    }
}
