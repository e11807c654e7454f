// Stand-in for the Play services measurement parcel of a trigger URI: URI, time and key.
package com.google.android.gms.measurement.internal;

public final class zzog {
    public final String a;
    public final long b;
    public final int c;

    public zzog(String a, long b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
