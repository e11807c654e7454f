/*
 * Runs when the task that opened a call completes: that task's result is a function that sends the
 * request, and the answer, or any exception, goes into the source.
 */
package remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Function;

/**
 * Sends a request on the call the client opened and completes the source with the answer.
 */
public final class AggregateListener implements OnCompleteListener<Function<Object, Object>> {
    private final AggregateClient client;
    private final TaskCompletionSource<Object> source;
    private final Object request;
    final int kind;

    public AggregateListener(AggregateClient client, TaskCompletionSource<Object> source, Object request, int kind) {
        this.client = client;
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Function<Object, Object>> task) {
        try {
            // getResult throws if opening the call failed, so that failure, like any exception
            // from apply, lands in the source instead of escaping the listener.
            source.setResult(task.getResult().apply(request));
        } catch (Exception e) {
            // If the source is already complete, setResult throws and setException then throws
            // too, so the exception escapes the listener.
            source.setException(e);
        }
    }
}
