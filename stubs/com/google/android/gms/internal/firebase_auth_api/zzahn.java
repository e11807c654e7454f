// Stands in for Firebase Authentication's StartTotpMfaEnrollmentResponse: session (zza), period
// (zzb), code length (zzc), deadline (zzd), algorithm (zze), secret (zzf).
package com.google.android.gms.internal.firebase_auth_api;

public class zzahn implements zzahh {
    private final String session;
    private final int period;
    private final int length;
    private final long deadline;
    private final String algorithm;
    private final String secret;

    public zzahn(String secret, String algorithm, int length, int period, long deadline, String session) {
        this.secret = secret;
        this.algorithm = algorithm;
        this.length = length;
        this.period = period;
        this.deadline = deadline;
        this.session = session;
    }

    public String zza() {
        return session;
    }

    public int zzb() {
        return period;
    }

    public int zzc() {
        return length;
    }

    public long zzd() {
        return deadline;
    }

    public String zze() {
        return algorithm;
    }

    public String zzf() {
        return secret;
    }
}
