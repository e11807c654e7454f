// Stands in for the Mobile Ads SDK's future callback: success (zzb) and failure (zza).
package com.google.android.gms.internal.ads;

public interface zzgcd {
    void zzb(Object result);

    void zza(Throwable error);
}
