/*
 * Keeps a map of running work by key, with the extras each unit was started with. dispatch accepts
 * a key once and refuses it while the key stays in the map.
 */
package core;

import common.ToStringNode;

import java.util.HashMap;
import java.util.Map;

import runtime.WorkKey;

/**
 * Starts requested work, once per key, and keeps the extras each running unit was started with.
 */
public final class Dispatcher {
    public final Map<WorkKey, ToStringNode> running = new HashMap<>();

    /** Returns false when the work under the request's key is already running. */
    public synchronized boolean dispatch(DispatchRequest request, ToStringNode extras) {
        if (running.containsKey(request.key)) {
            return false;
        }
        running.put(request.key, extras);
        return true;
    }
}
