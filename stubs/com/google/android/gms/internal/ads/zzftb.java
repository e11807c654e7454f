// Stands in for the Mobile Ads SDK's overlay event listener.
package com.google.android.gms.internal.ads;

public interface zzftb {
    void zza(zzfta event);
}
