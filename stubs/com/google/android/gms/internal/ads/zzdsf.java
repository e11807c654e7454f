// Stand-in for the Play services ads event pinger: zzc() gives a fresh parameter map, zzg(map)
// sends it (kept in sent).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zzdsf {
    public final List<Map> sent = new ArrayList<>();

    public Map zzc() {
        return new HashMap();
    }

    public void zzg(Map params) {
        sent.add(params);
    }
}
