/*
 * Looks up the ConnectivityManager once, in the constructor, and keeps it together with the
 * context it came from.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The context and connectivity service that network callbacks and receivers are registered with.
 */
public final class NetworkHolder {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkHolder(Context context) {
        this.context = context;
        // The context is kept as given and is not changed to the application context.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
