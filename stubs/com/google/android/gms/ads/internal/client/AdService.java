// Stand-in for the remote Google Mobile Ads service. As the setting manager it keeps the
// listener, adapter creator and request configuration it is sent and, on zzk(), reports the
// initialization status to the listener; as the signal service it builds a query from a request.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbpa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdService {
    private static final AdService INSTANCE = new AdService();
    public InitListener listener;
    public zzbpa adapterCreator;
    public zzfv requestConfiguration;
    public boolean initialized;

    public interface InitListener {
        void onInitialized(Map<String, String> status);
    }

    public static AdService connect() {
        return INSTANCE;
    }

    public void zzs(InitListener listener) throws RemoteException {
        this.listener = listener;
    }

    public void zzo(zzbpa adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    public void zzu(zzfv requestConfiguration) throws RemoteException {
        this.requestConfiguration = requestConfiguration;
    }

    public void zzk() throws RemoteException {
        initialized = true;
        if (listener != null) {
            listener.onInitialized(status());
        }
    }

    /** Each adapter's state: MobileAds is READY once initialized with an adapter creator. */
    public Map<String, String> status() {
        Map<String, String> status = new HashMap<>();
        status.put("com.google.android.gms.ads.MobileAds", initialized && adapterCreator != null ? "READY" : "NOT_READY");
        return status;
    }

    /** The query for a request: its format and each adapter's network extras, as JSON. */
    public String generateQuery(int format, Map<String, Bundle> networkExtras) throws RemoteException {
        try {
            JSONObject extras = new JSONObject();
            for (Map.Entry<String, Bundle> entry : networkExtras.entrySet()) {
                JSONObject values = new JSONObject();
                for (String key : entry.getValue().keySet()) {
                    values.put(key, JSONObject.wrap(entry.getValue().get(key)));
                }
                extras.put(entry.getKey(), values);
            }
            return new JSONObject().put("format", format).put("extras", extras).toString();
        } catch (JSONException e) {
            throw new RemoteException(e.getMessage());
        }
    }
}
