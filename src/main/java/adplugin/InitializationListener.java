/*
 * Callback that AdInitListener calls for each queued listener, with the map the ad service
 * reported.
 */
package adplugin;

import java.util.Map;

/**
 * Told when the ads client has initialized, with each adapter's state.
 */
public interface InitializationListener {
    void onInitializationComplete(Map<String, String> status);
}
