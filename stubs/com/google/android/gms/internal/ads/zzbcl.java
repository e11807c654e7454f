// Stand-in for the Play services ads flag registry; zza(Context) loads the values kept in the
// "google_ads_flags" preferences.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class zzbcl {
    public static final zzbcc zzkZ = new zzbcc("gads:init_off_main_thread", false);
    public static final zzbcc zzlq = new zzbcc("gads:lmd_overlay_keep_id", false);
    static SharedPreferences prefs;

    public static void zza(Context context) {
        prefs = context.getSharedPreferences("google_ads_flags", 0);
    }

    public static boolean loaded() {
        return prefs != null;
    }
}
