// Stand-in for the Play services ads initialization flags: zza, initialize on the background
// executor; zzb, on the worker executor.
package com.google.android.gms.internal.ads;

public final class zzbej {
    public static final zzbcc zza = new zzbcc("gads:init_on_bg_thread", false);
    public static final zzbcc zzb = new zzbcc("gads:init_on_worker_thread", false);
}
