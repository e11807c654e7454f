/*
 * Finishes ads initialization when the ad service reports back. Under the initializer's lock it
 * moves the initializer from initializing to initialized and takes every queued listener. It then
 * calls each listener with the status map the service reported.
 */
package adclient;

import adplugin.InitializationListener;

import com.google.android.gms.ads.internal.client.AdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Marks the initializer initialized when the ad service reports, and tells the queued listeners.
 */
public final class AdInitListener implements AdService.InitListener {
    public final MobileAdsInitializer initializer;

    public AdInitListener(MobileAdsInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onInitialized(Map<String, String> status) {
        List<InitializationListener> listeners;
        // The flags and the queue are shared with MobileAdsInitializer, so they are read and
        // changed only while holding its lock.
        synchronized (initializer.lock) {
            initializer.initializing = false;
            initializer.initialized = true;
            // The queue is copied and cleared inside the lock, and the listeners are called after
            // the lock is released. A listener therefore never runs while the lock is held, and
            // each queued listener is told exactly once.
            listeners = new ArrayList<>(initializer.pendingListeners);
            initializer.pendingListeners.clear();
        }
        for (InitializationListener listener : listeners) {
            listener.onInitializationComplete(status);
        }
    }
}
