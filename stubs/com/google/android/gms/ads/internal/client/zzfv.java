// Stand-in for the Play services ads request configuration parcel: the two configuration tags.
package com.google.android.gms.ads.internal.client;

import adrequest.RequestConfig;

public final class zzfv {
    public final int zza;
    public final int zzb;

    public zzfv(RequestConfig config) {
        this.zza = config.primaryTag;
        this.zzb = config.secondaryTag;
    }
}
