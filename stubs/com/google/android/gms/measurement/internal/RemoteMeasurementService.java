// Stand-in for the remote measurement service of Play services: keeps every call it is sent, and
// gives each app id one app instance id.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.tasks2.RemoteUploader;

public final class RemoteMeasurementService implements RemoteUploader {
    // Each received call: its name, then its arguments in order.
    public final List<Object[]> received = new ArrayList<>();
    public final Map<String, String> appInstanceIds = new HashMap<>();

    @Override
    public void logEvent(zzbl event, zzp appMetadata) {
        received.add(new Object[]{"logEvent", event, appMetadata});
    }

    @Override
    public void setConditionalUserProperty(zzag property, zzp appMetadata) {
        received.add(new Object[]{"setConditionalUserProperty", property, appMetadata});
    }

    @Override
    public void sendCurrentScreen(long id, String name, String className, String packageName) {
        received.add(new Object[]{"sendCurrentScreen", id, name, className, packageName});
    }

    @Override
    public void setConsent(String consent, zzp appMetadata) {
        received.add(new Object[]{"setConsent", consent, appMetadata});
    }

    @Override
    public void sendAppMetadata(zzp appMetadata) {
        received.add(new Object[]{"sendAppMetadata", appMetadata});
    }

    @Override
    public String getAppInstanceId(zzp appMetadata) {
        received.add(new Object[]{"getAppInstanceId", appMetadata});
        return appInstanceIds.computeIfAbsent(appMetadata.a, appId -> UUID.randomUUID().toString());
    }

    @Override
    public void setDefaultEventParameters(Bundle parameters, zzp appMetadata) {
        received.add(new Object[]{"setDefaultEventParameters", parameters, appMetadata});
    }

    @Override
    public void updateBatchUploadStatus(zzp appMetadata, zzae uploadStatus) {
        received.add(new Object[]{"updateBatchUploadStatus", appMetadata, uploadStatus});
    }
}
