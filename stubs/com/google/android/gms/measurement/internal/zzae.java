// Stand-in for the Play services measurement parcel of a batch upload status: row id and status.
package com.google.android.gms.measurement.internal;

public final class zzae {
    public final Long a;
    public final int b;

    public zzae(Long a, int b) {
        this.a = a;
        this.b = b;
    }
}
