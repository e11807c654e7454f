// Stand-in for the AdMob mediation adapter class, the key of its network extras.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the real adapter, which implements the AdMob mediation adapter interfaces.
 */
public final class AdMobAdapter {
}
