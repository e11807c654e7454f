// Stand-in for the Play services ads event logger built on the event pinger.
package com.google.android.gms.internal.ads;

public class zzdsb extends zzdsf {
}
