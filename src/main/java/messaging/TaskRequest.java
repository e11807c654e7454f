/*
 * An immutable description of one messaging request; ClientManager.send passes its requestId, what
 * and data to the service.
 */
package messaging;

import android.os.Bundle;

/**
 * One request to the cloud messaging service: its id, type, data and flags.
 */
public final class TaskRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final int flags;

    public TaskRequest(int requestId, int what, Bundle data, int flags) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
