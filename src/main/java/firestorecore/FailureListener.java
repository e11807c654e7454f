/*
 * Forwards a failed task's exception to the target source, so a source chained to that task fails
 * the same way.
 */
package firestorecore;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Passes a task's failure on to a completion source.
 */
public final class FailureListener implements OnFailureListener {
    final int kind;
    private final TaskCompletionSource<?> target;

    public FailureListener(int kind, TaskCompletionSource<?> target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        // setException throws if the target is already complete, so each listener should serve
        // only one task.
        target.setException(e);
    }
}
