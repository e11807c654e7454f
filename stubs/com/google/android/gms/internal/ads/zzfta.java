// Stands in for the Mobile Ads SDK's overlay event: its code (zza) and overlay id (zzb).
package com.google.android.gms.internal.ads;

public class zzfta {
    private final int code;
    private final String id;

    public zzfta(int code, String id) {
        this.code = code;
        this.id = id;
    }

    public int zza() {
        return code;
    }

    public String zzb() {
        return id;
    }
}
