// Stand-in for the Play services measurement parcel of one user property: name and value.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzpm extends AbstractSafeParcelable {
    public final String b;
    public final Object value;

    public zzpm(String b, Object value) {
        this.b = b;
        this.value = value;
    }

    public Object G() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(b);
        parcel.writeValue(value);
    }
}
