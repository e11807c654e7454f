/*
 * Interface of the bound remote measurement service. Every call may throw RemoteException, which
 * callers such as ServiceTask and ActionRunnable catch and log. Every call except
 * sendCurrentScreen carries app metadata identifying the calling app.
 */
package app.tasks2;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;

/**
 * The calls of the remote measurement service that the app binds to.
 */
public interface RemoteUploader {
    void logEvent(zzbl event, zzp appMetadata) throws RemoteException;

    void setConditionalUserProperty(zzag property, zzp appMetadata) throws RemoteException;

    void sendCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;

    void setConsent(String consent, zzp appMetadata) throws RemoteException;

    void sendAppMetadata(zzp appMetadata) throws RemoteException;

    /**
     * The only call that returns a value.
     */
    String getAppInstanceId(zzp appMetadata) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, zzp appMetadata) throws RemoteException;

    void updateBatchUploadStatus(zzp appMetadata, zzae uploadStatus) throws RemoteException;
}
