// Stand-in for the Play services ad web view: keeps each event sent to its JavaScript as
// "name params".
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class zzcex implements zzbmk {
    public final List<String> events = new ArrayList<>();

    @Override
    public void zzd(String eventName, Map params) {
        events.add(eventName + " " + params);
    }
}
