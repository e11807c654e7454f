/*
 * Builds ad query signals by connecting to the ad service and asking it to generate a query from
 * the request's format and network extras. The result, or the failure message, goes to the
 * callback before load returns.
 */
package adquery;

import android.content.Context;
import android.os.RemoteException;

import adrequest.AdRequestData;

import com.google.android.gms.ads.internal.client.AdService;

/**
 * Asks the ad service for the query signals of a request.
 */
public final class QueryLoader {
    private QueryLoader() {
    }

    public static void load(Context context, AdRequestData request, QueryCallback callback) {
        try {
            // Connects a fresh AdService on every call. The callback runs on the caller's thread.
            callback.onSuccess(AdService.connect().generateQuery(request.format, request.networkExtras));
        } catch (RemoteException e) {
            // The message may be null.
            callback.onFailure(e.getMessage());
        }
    }
}
