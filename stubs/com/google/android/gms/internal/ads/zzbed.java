// Stand-in for a Play services ads flag group: zzg, whether flags clear the cached app settings.
package com.google.android.gms.internal.ads;

public final class zzbed {
    public static final zzbcc zzg = new zzbcc("gads:app_settings_reset", false);
}
