/*
 * Collects the format and per-adapter network extras for an AdRequestData. Each add returns the
 * builder so that calls can be chained.
 */
package adrequest;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an ad request for a format, with network extras per adapter class.
 */
public final class AdRequestDataBuilder {
    public final int format;
    public final Map<String, Bundle> networkExtras = new HashMap<>();

    public AdRequestDataBuilder(int format) {
        this.format = format;
    }

    public AdRequestDataBuilder addNetworkExtrasBundle(Bundle extras, Class adapterClass) {
        // Keyed by the adapter class's name, so adding extras twice for one class replaces the
        // earlier Bundle.
        networkExtras.put(adapterClass.getName(), extras);
        return this;
    }
}
