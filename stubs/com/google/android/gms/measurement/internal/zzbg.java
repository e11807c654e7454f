// Stand-in for the Play services measurement parcel of event parameters (a Bundle).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzbg extends AbstractSafeParcelable {
    public final Bundle a;

    public zzbg(Bundle a) {
        this.a = a;
    }

    public Bundle H() {
        return new Bundle(a);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(a);
    }
}
