/*
 * Owns a single-thread executor whose thread factory records the thread it creates, so checkThread
 * can tell callers on that thread from all others.
 */
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The measurement worker thread: runs submitted work in order and checks callers are on it.
 */
public final class MeasurementScheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        // The factory runs only when the executor first needs a thread, so before the first submit
        // worker is null and checkThread fails on every thread; worker is volatile so the write is
        // seen across threads.
        worker = new Thread(task, "Measurement Worker");
        // Marked as a daemon, so the thread does not keep the JVM alive.
        worker.setDaemon(true);
        return worker;
    });

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public void checkThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
