/*
 * Returns results to a caller-supplied zzdq receiver by packing each value into a new Bundle under
 * key "r" and calling the receiver. A RemoteException from the receiver is logged, not thrown.
 */
package app.tasks2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdq;

/**
 * Returns values to the app's receivers, as a bundle with the value under "r".
 */
public final class SessionIdProvider {
    private final AppMeasurementHost host;

    public SessionIdProvider(AppMeasurementHost host) {
        this.host = host;
    }

    public Context getContext() {
        return host.context;
    }

    public AppLogger getLogger() {
        return host.logger;
    }

    public void sendSessionId(zzdq receiver, Long sessionId) {
        Bundle bundle = new Bundle();
        // The Long is unboxed for putLong, so a null session id throws before anything is sent.
        bundle.putLong("r", sessionId);
        send(receiver, bundle);
    }

    public void returnString(String value, zzdq receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        send(receiver, bundle);
    }

    private void send(zzdq receiver, Bundle bundle) {
        try {
            // Each call builds a fresh bundle, so one receiver call never sees another's value.
            receiver.zza(bundle);
        } catch (RemoteException exception) {
            getLogger().error.logValue("Error returning value to wrapper", exception);
        }
    }
}
