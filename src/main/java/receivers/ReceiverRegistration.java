package receivers;

import android.content.BroadcastReceiver;

/**
 * A broadcast receiver of the library.
 */
public abstract class ReceiverRegistration extends BroadcastReceiver {
}
