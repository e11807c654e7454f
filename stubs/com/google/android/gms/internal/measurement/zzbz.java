// Stand-in for the install-referrer service: answers with the referrer stored for the asked package.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class zzbz {
    public final Map<String, Bundle> referrers = new HashMap<>();

    public Bundle zza(Bundle request) throws android.os.RemoteException {
        return referrers.get(request.getString("package_name"));
    }
}
