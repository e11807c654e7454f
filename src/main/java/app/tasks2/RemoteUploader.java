package app.tasks2;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;

/**
 * The calls of the remote measurement service that the app binds to.
 */
public interface RemoteUploader {
    void logEvent(zzbl event, zzp appMetadata) throws RemoteException;

    void setConditionalUserProperty(zzag property, zzp appMetadata) throws RemoteException;
}
