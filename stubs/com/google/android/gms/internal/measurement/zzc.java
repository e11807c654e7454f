// Stand-in for the Play services EES runtime's error.
package com.google.android.gms.internal.measurement;

public final class zzc extends Exception {
    public zzc(String message) {
        super(message);
    }
}
