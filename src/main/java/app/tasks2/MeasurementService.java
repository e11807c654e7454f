package app.tasks2;

import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;

/**
 * The app side of the measurement service: sends data to the bound remote service.
 */
public class MeasurementService {
    public final AppMeasurementHost host;
    // The bound remote service, null while not connected.
    public RemoteUploader remoteService;
    public int dataSentCount;

    public MeasurementService(AppMeasurementHost host) {
        this.host = host;
    }

    public AppLogger zzj() {
        return host.logger;
    }

    /**
     * Hands each kind of parcel to the matching call of the service. A null parcel sends nothing.
     */
    public void sendToService(RemoteUploader service, AbstractSafeParcelable parcel, zzp appMetadata) {
        try {
            if (parcel instanceof zzbl) {
                service.logEvent((zzbl) parcel, appMetadata);
            } else if (parcel instanceof zzag) {
                service.setConditionalUserProperty((zzag) parcel, appMetadata);
            }
        } catch (RemoteException exception) {
            zzj().error.logValue("Failed to send data to the service", exception);
        }
    }

    // Called after each successful call to the remote service.
    public void onDataSent() {
        dataSentCount++;
    }
}
