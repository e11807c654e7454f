/*
 * A mutable record: callers set the numbered stage and the saved bundle directly, and nothing here
 * enforces their order.
 */
package lifecycle;

import android.os.Bundle;

/**
 * The lifecycle state reached so far (0 none, 1 created, 2 started, 3 resumed, 4 stopped,
 * 5 destroyed) and the state saved per callback key.
 */
public final class LifecycleState {
    public int state;
    public Bundle savedState;
}
