/*
 * Pushes the stored DMA consent string and fresh app metadata to the bound remote service. When no
 * service is bound, it logs an error instead.
 */
package app.tasks2;

import android.os.RemoteException;

/**
 * Sends the stored DMA consent settings to the remote service (variant 0, the only one).
 */
public final class ActionRunnable implements Runnable {
    private final MeasurementService service;

    public ActionRunnable(MeasurementService service, int variant) {
        this.service = service;
    }

    @Override
    public void run() {
        // The field is read once, so the null check and the call use the same reference.
        RemoteUploader remote = service.remoteService;
        if (remote == null) {
            service.logger().error.log("Failed to send consent settings to service");
            return;
        }
        try {
            // A missing preference sends null as the consent string.
            remote.setConsent(service.storage().preferences().getString("dma_consent_settings", null), service.buildAppMetadata(false));
            // Counted only after setConsent returns without throwing.
            service.onDataSent();
        } catch (RemoteException exception) {
            service.logger().error.logValue("Failed to send consent settings to the service", exception);
        }
    }
}
