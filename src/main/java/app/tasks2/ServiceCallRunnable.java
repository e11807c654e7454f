/*
 * Sends one parcel to the host's remote measurement service on whatever thread runs it. Each
 * constructor records the host, app metadata, an enabled flag and a parcel, and marks which of two
 * log messages to use. At run time the host's remoteService is read fresh; if it is null the data
 * is dropped with an error log. Otherwise the parcel, or null when enabled is true, is sent with
 * the metadata, and the host is told data was sent.
 */
package app.tasks2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;

import checks.Preconditions;

public final class ServiceCallRunnable implements Runnable {
    /**
     * Kind 1 comes from the zzag constructor and kind 0 from the zzbl one; it only changes which
     * discard message is logged.
     */
    public final int kind;

    public final zzp appMetadata;
    public final boolean enabled;
    public Object extra;
    public final MeasurementService host;

    /**
     * Holds either a zzbl or a zzag, so it is typed by their common base class.
     */
    public final AbstractSafeParcelable parcel;

    public ServiceCallRunnable(MeasurementService host, zzp appMetadata, boolean enabled, zzag parcel, zzag extra) {
        this.kind = 1;
        this.appMetadata = appMetadata;
        this.enabled = enabled;
        this.parcel = parcel;
        this.host = host;
    }

    public ServiceCallRunnable(MeasurementService host, zzp appMetadata, boolean enabled, zzbl parcel, String extra) {
        this.kind = 0;
        this.appMetadata = appMetadata;
        this.enabled = enabled;
        this.parcel = parcel;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The service is read at run time, so a connection that dropped after this task
                // was queued leads to the discard path.
                RemoteUploader service = host.remoteService;
                if (service == null) {
                    host.logger().error.log("Discarding data. Failed to send event to service");
                    return;
                }
                // Metadata is required on both paths before anything is sent.
                Preconditions.checkNotNull(appMetadata);
                // When enabled is true, null is sent in place of the parcel, but the metadata and
                // the onDataSent call still go ahead.
                AbstractSafeParcelable event = enabled ? null : parcel;
                host.sendToService(service, event, appMetadata);
                host.onDataSent();
                return;
            default:
                RemoteUploader remote = host.remoteService;
                if (remote == null) {
                    host.logger().error.log("Discarding data. Failed to send conditional user property to service");
                    return;
                }
                Preconditions.checkNotNull(appMetadata);
                AbstractSafeParcelable userProperty = enabled ? null : parcel;
                host.sendToService(remote, userProperty, appMetadata);
                host.onDataSent();
                return;
        }
    }
}
