// Stand-in for the Play services ads mediation adapter creator.
package com.google.android.gms.internal.ads;

public final class zzbpa {
}
