// Stand-in for the Play services EES event: name, time and parameters.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class zzad {
    public final String a;
    public final long b;
    public final Map<String, Object> c;

    public zzad(String a, long b, Map<String, Object> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public String zzb() {
        return a;
    }
}
