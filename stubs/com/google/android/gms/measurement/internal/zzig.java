// Stand-in for the service side of the Play services measurement binder: hands calls to the runtime.
package com.google.android.gms.measurement.internal;

import app.tasks2.AppRuntime;

public final class zzig {
    public final AppRuntime a;

    public zzig(AppRuntime a) {
        this.a = a;
    }

    public static void zza(zzig handler, zzp app, zzae uploadStatus) {
        handler.a.updateUploadStatus(app, uploadStatus);
    }

    public void T0(zzbl event, zzp app) {
        a.processEvent(event, app.a);
    }
}
