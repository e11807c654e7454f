/*
 * Two mutable maps keyed by app id, one of configurations and one of runtimes; the HashMaps are
 * not synchronized, so callers must confine access to one thread.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzgc;

import java.util.HashMap;
import java.util.Map;

/**
 * The EES configurations and loaded EES runtimes, by app id.
 */
public final class ConfigStore {
    public final Map<String, zzgc.zzd> eesConfigs = new HashMap<>();
    public final Map<String, zzb> eesRuntimes = new HashMap<>();
}
