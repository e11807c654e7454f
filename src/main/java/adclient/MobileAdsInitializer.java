/*
 * Process-wide singleton for the ads client's initialization state. The initializing and
 * initialized flags and the pending listener queue are guarded by lock, and AdInitListener updates
 * them. settingManager holds the connected AdService. connectSettingManager must run before
 * getInitializationStatus or initializeOnCurrentThread, because both call straight into
 * settingManager.
 */
package adclient;

import android.content.Context;
import android.os.RemoteException;

import adplugin.InitializationListener;

import adrequest.RequestConfig;

import adsupport.AdLog;

import com.google.android.gms.ads.internal.client.AdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Initializes the ads client once, through the ad service's setting manager.
 */
public final class MobileAdsInitializer {
    private static final MobileAdsInitializer INSTANCE = new MobileAdsInitializer();
    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public final List<InitializationListener> pendingListeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public AdService settingManager;
    /**
     * Starts with both tags at -1, which RequestConfig treats as unset.
     */
    public RequestConfig requestConfiguration = new RequestConfig(-1, -1);

    public static MobileAdsInitializer getInstance() {
        return INSTANCE;
    }

    public void connectSettingManager(Context context) {
        // Connects only on the first call; later calls keep the same service.
        if (settingManager == null) {
            settingManager = AdService.connect();
        }
    }

    public Map<String, String> getInitializationStatus() {
        return settingManager.status();
    }

    public void initializeOnCurrentThread(Context context) {
        try {
            settingManager.zzk();
        } catch (RemoteException e) {
            AdLog.warn("MobileAdsSettingManager initialization failed", e);
        }
    }
}
