// Stand-in for the Play services ads interface of a view that receives JavaScript events.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface zzbmk {
    void zzd(String eventName, Map params);
}
