/*
 * Lets a thread wait for a task: register this as a completion listener, then wait on the latch.
 */
package messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/**
 * Counts the latch down when the task completes.
 */
public final class LatchCountDown implements OnCompleteListener {
    public final CountDownLatch latch;

    public LatchCountDown(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task task) {
        // Runs on success, failure and cancellation alike, so a waiter is released whatever the
        // outcome; the result is not checked.
        latch.countDown();
    }
}
