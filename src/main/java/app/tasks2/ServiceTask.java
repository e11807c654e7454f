/*
 * Sends the given app metadata to the bound remote service. When none is bound, it logs an error
 * instead.
 */
package app.tasks2;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

/**
 * Sends the app metadata to the remote service (kind 4, the only one).
 */
public final class ServiceTask implements Runnable {
    private final MeasurementService service;
    private final zzp appMetadata;

    public ServiceTask(MeasurementService service, zzp appMetadata, int kind) {
        this.service = service;
        this.appMetadata = appMetadata;
    }

    @Override
    public void run() {
        // Read once, so the check and the call see the same service even if the field changes
        // meanwhile.
        RemoteUploader remote = service.remoteService;
        if (remote == null) {
            service.logger().error.log("Failed to send app metadata to service");
            return;
        }
        try {
            remote.sendAppMetadata(appMetadata);
            // Reached only when sendAppMetadata returns normally, so the count reflects successful
            // sends.
            service.onDataSent();
        } catch (RemoteException exception) {
            service.logger().error.logValue("Failed to send app metadata to the service", exception);
        }
    }
}
