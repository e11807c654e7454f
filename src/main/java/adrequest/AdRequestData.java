/*
 * Immutable snapshot of a builder. It holds the format and a shallow copy of the extras map, so
 * later builder calls don't change a built request, though the Bundles themselves are shared.
 */
package adrequest;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A built ad request.
 */
public final class AdRequestData {
    public final int format;
    public final Map<String, Bundle> networkExtras;

    public AdRequestData(AdRequestDataBuilder builder) {
        this.format = builder.format;
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }
}
