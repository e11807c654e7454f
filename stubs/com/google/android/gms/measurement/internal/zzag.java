// Stand-in for the Play services measurement parcel of a conditional user property.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzag extends AbstractSafeParcelable {
    public final String a;
    public final String b;
    public final zzpm c;

    public zzag(String a, String b, zzpm c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Writes fields bare; Play services adds SafeParcelWriter headers and ids.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(a);
        parcel.writeString(b);
        c.writeToParcel(parcel, flags);
    }
}
