// Stands in for the Mobile Ads SDK's signal receiver: keeps the signals (zza) or the error
// message (zzb) it is handed.
package com.google.android.gms.internal.ads;

import app.overlay.FlagConstants;

public class zzdeh {
    public FlagConstants signals;
    public String error;

    public void zza(FlagConstants signals) {
        this.signals = signals;
    }

    public void zzb(String error) {
        this.error = error;
    }
}
