// Stand-in for the Play services bundle receiver of the app's wrapper: keeps each bundle it gets.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class zzdq {
    public final List<Bundle> received = new ArrayList<>();

    public void zza(Bundle bundle) throws android.os.RemoteException {
        received.add(bundle);
    }
}
