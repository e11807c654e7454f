// Stand-in for the Play services ads cached app settings: the settings JSON and its update time.
package com.google.android.gms.internal.ads;

public final class zzbzg {
    private final String json;
    private final long updatedMs;

    public zzbzg(String json, long updatedMs) {
        this.json = json;
        this.updatedMs = updatedMs;
    }

    public long zza() {
        return updatedMs;
    }

    public String zzc() {
        return json;
    }
}
