/*
 * Caches consent signals and queues waiting requests, both keyed by the third-party-cookie
 * Boolean, so each map has at most one entry for true and one for false. deliver unwraps a
 * request's consumer and gives it the entry together with whether the entry came from the cache.
 */
package adsignals;

import android.util.Pair;

import function.ValueConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Consent signals cached per third-party-cookie setting, and the requests waiting for one. A
 * request is a pair whose first is the ValueConsumer that gets the answer.
 */
public final class ConsentRegistry {
    public final Map<Boolean, ConsentEntry> entries = new HashMap<>();
    /**
     * Raw lists of request pairs waiting for an entry under the same Boolean key.
     */
    public final Map<Boolean, List> pendingRequests = new HashMap<>();

    /** Hands the request's consumer the pair (entry, whether it came from the cache). */
    public void deliver(ConsentEntry entry, Pair request, boolean fromCache) {
        ((ValueConsumer) request.first).accept(Pair.create(entry, fromCache));
    }
}
