// Stand-in for the Play services EES runtime: edits events by its rules. A rename rule gives the
// event a new name (an empty one is an error); a create rule adds an event beside it.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class zzb {
    public final Map<String, String> renames = new HashMap<>();
    public final Map<String, String> creates = new HashMap<>();
    private zzab result = new zzab();

    // Runs the rules on the event; false when none applies.
    public boolean zza(zzad event) throws zzc {
        result = new zzab();
        String rename = renames.get(event.a);
        String create = creates.get(event.a);
        if ("".equals(rename)) {
            throw new zzc("Invalid event name");
        }
        if (rename != null) {
            result.edited = new zzad(rename, event.b, event.c);
        }
        if (create != null) {
            result.created.add(new zzad(create, event.b, event.c));
        }
        return rename != null || create != null;
    }

    public zzab zza() {
        return result;
    }

    // Whether the last event was edited.
    public boolean zzc() {
        return result.edited != null;
    }

    // Whether the last event created others.
    public boolean zzb() {
        return !result.created.isEmpty();
    }
}
