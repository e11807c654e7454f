// Stand-in for the Play services EES run result: the edited event and the events it created.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class zzab {
    zzad edited;
    final List<zzad> created = new ArrayList<>();

    public zzad zzb() {
        return edited;
    }

    public List<zzad> zzc() {
        return created;
    }
}
