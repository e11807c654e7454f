// Stand-in for the remote measurement service of Play services: keeps every call it is sent.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

import app.tasks2.RemoteUploader;

public final class RemoteMeasurementService implements RemoteUploader {
    // Each received call: its name, then its arguments in order.
    public final List<Object[]> received = new ArrayList<>();

    @Override
    public void logEvent(zzbl event, zzp appMetadata) {
        received.add(new Object[]{"logEvent", event, appMetadata});
    }

    @Override
    public void setConditionalUserProperty(zzag property, zzp appMetadata) {
        received.add(new Object[]{"setConditionalUserProperty", property, appMetadata});
    }
}
