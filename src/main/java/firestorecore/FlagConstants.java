/*
 * Forwards a successful task's result to the target source; paired with FailureListener, a chained
 * source is completed whichever way the task ends.
 */
package firestorecore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Passes a task's result on to a completion source.
 */
public final class FlagConstants implements OnSuccessListener<Object> {
    final int kind;
    private final TaskCompletionSource<Object> target;

    public FlagConstants(int kind, TaskCompletionSource<Object> target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        // setResult throws if the target is already complete, for example after a failure was
        // forwarded to it.
        target.setResult(result);
    }
}
