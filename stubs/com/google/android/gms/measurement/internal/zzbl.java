// Stand-in for the Play services measurement parcel of one event: name, parameters, origin, time.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzbl extends AbstractSafeParcelable {
    public final String a;
    public final zzbg b;
    public final String c;
    public final long d;

    public zzbl(String a, zzbg b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Writes fields bare, unlike Play services, which adds SafeParcelWriter headers and field ids.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(a);
        b.writeToParcel(parcel, flags);
        parcel.writeString(c);
        parcel.writeLong(d);
    }

    @Override
    public String toString() {
        return "origin=" + c + ",name=" + a + ",params=" + (b == null ? null : b.a);
    }
}
