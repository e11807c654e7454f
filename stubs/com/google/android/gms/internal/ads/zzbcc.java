// Stand-in for a Play services ads config flag: a key with a default, read from the loaded flags.
package com.google.android.gms.internal.ads;

public final class zzbcc {
    public final String key;
    public final boolean defaultValue;

    public zzbcc(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Boolean zze() {
        return zzbcl.prefs == null ? defaultValue : zzbcl.prefs.getBoolean(key, defaultValue);
    }
}
