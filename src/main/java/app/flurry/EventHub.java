/*
 * TaskRunner backed by one dedicated thread, so posted tasks run one at a time in post order.
 * state is a shared counter that ActionTask increments.
 */
package app.flurry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's tasks one after another on its own thread. state counts the modules started.
 */
public final class EventHub implements TaskRunner {
    public static volatile int state;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void post(Runnable task) {
        // execute returns at once; the task runs later on the hub thread.
        executor.execute(task);
    }
}
