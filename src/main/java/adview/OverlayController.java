/*
 * Holds the web view an ad overlay shows; the field is null when there is none.
 */
package adview;

import com.google.android.gms.internal.ads.zzcex;

/**
 * Controls an ad overlay and the web view it shows, if any.
 */
public final class OverlayController {
    public zzcex webView;
}
