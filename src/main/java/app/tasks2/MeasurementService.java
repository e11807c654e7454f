/*
 * Sends app data to the bound remote service and counts successful sends and disconnects.
 * runWithService runs tasks at once on the calling thread. Tasks such as ServiceTask read
 * remoteService themselves and call onDataSent after success. canSendData combines the in-memory
 * switch held by AppMeasurementService with the persisted preference.
 */
package app.tasks2;

import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;

/**
 * The app side of the measurement service: sends data to the bound remote service.
 */
public class MeasurementService extends BaseMeasurementService {
    // The bound remote service, null while not connected.
    public RemoteUploader remoteService;
    public int dataSentCount;
    public int disconnectCount;

    public MeasurementService(AppMeasurementHost host) {
        super(host);
    }

    /**
     * Hands each kind of parcel to the matching call of the service. A null parcel sends nothing.
     */
    public void sendToService(RemoteUploader service, AbstractSafeParcelable parcel, zzp appMetadata) {
        try {
            // Only zzbl and zzag are dispatched; any other parcel type is dropped without logging.
            if (parcel instanceof zzbl) {
                service.logEvent((zzbl) parcel, appMetadata);
            } else if (parcel instanceof zzag) {
                service.setConditionalUserProperty((zzag) parcel, appMetadata);
            }
        } catch (RemoteException exception) {
            // A failed call is logged and not rethrown, and no send is counted here.
            logger().error.logValue("Failed to send data to the service", exception);
        }
    }

    // Called after each successful call to the remote service.
    public void onDataSent() {
        dataSentCount++;
    }

    public void onDisconnected() {
        disconnectCount++;
    }

    // Play services itself runs the service in process; every other app binds to it.
    public boolean usesRemoteService() {
        return !context().getPackageName().equals("com.google.android.gms");
    }

    public AppSettings environment() {
        return host.appSettings;
    }

    public void runWithService(Runnable task) {
        // There is no queueing or binding: the task runs synchronously, and any exception it
        // throws reaches the caller.
        task.run();
    }

    // Data may be sent unless measurement was turned off, now or in a run that persisted it.
    public boolean canSendData() {
        Boolean enabled = host.appService.measurementEnabled;
        // The in-memory value wins. Only when it is null is the stored preference read, and that
        // defaults to true when never stored.
        return enabled != null ? enabled : storage().preferences().getBoolean("measurement_enabled", true);
    }

    public zzp buildAppMetadata(boolean unused) {
        // The argument does not change the result; each call builds fresh metadata from the
        // package name with null as the second value.
        return new zzp(context().getPackageName(), null);
    }

    public SettingsStore storage() {
        return host.settings;
    }

    public AppMeasurementService identity() {
        return host.appService;
    }

    public SessionIdProvider callbacks() {
        return host.sessionIdProvider;
    }
}
