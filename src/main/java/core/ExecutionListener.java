/*
 * Callback for a finished unit of work, given its key and whether it must run again.
 */
package core;

import runtime.WorkKey;

/**
 * Told when a unit of work has finished, and whether it must run again.
 */
public interface ExecutionListener {
    void onExecuted(WorkKey key, boolean needsReschedule);
}
