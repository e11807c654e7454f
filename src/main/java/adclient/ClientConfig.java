/*
 * Exposes one shared Flags object through the static instance. A flag read asks the given zzbcc
 * for its current value, and isLoaded asks zzbcl whether loading has happened.
 */
package adclient;

import com.google.android.gms.internal.ads.zzbcc;
import com.google.android.gms.internal.ads.zzbcl;

/**
 * The ads client's configuration: its flags.
 */
public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        /** The flag's current value. */
        public Object get(zzbcc flag) {
            return flag.zze();
        }

        /** Whether the flags have been loaded from the app's context. */
        public boolean isLoaded() {
            return zzbcl.loaded();
        }
    }
}
