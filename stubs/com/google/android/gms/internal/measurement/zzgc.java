// Stand-in for the Play services measurement config messages.
package com.google.android.gms.internal.measurement;

public final class zzgc {
    // The EES part of an app's config: its number of rules.
    public static final class zzd {
        private final int rules;

        public zzd(int rules) {
            this.rules = rules;
        }

        public int zza() {
            return rules;
        }
    }
}
