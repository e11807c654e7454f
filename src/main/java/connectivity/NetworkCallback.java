package connectivity;

import android.net.ConnectivityManager;

/**
 * A network callback of the library.
 */
public class NetworkCallback extends ConnectivityManager.NetworkCallback {
}
