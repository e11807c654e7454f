/*
 * Runs submitted tasks one at a time. execute adds each task to a lock-free queue, and only the
 * caller that flips running from 0 to 1 hands a worker to the dispatcher. The worker, a
 * TaskRunnable, takes tasks through nextTask until it returns null, which also releases the
 * running flag.
 */
package executors;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.tasks2.TaskRunnable;

/**
 * Runs submitted tasks one after another on a dispatcher: the first task starts a worker
 * (TaskRunnable's batching loop) that then takes the queued ones in turn.
 */
public final class TaskExecutor implements Executor {
    /**
     * Where workers run. isDispatchNeeded says whether a long-running worker should hand its
     * thread back.
     */
    public interface Dispatcher {
        boolean isDispatchNeeded();

        void dispatch(TaskExecutor executor, Runnable worker);
    }

    /**
     * A field updater on the volatile int running, giving compareAndSet without an AtomicInteger
     * per executor.
     */
    public static final AtomicIntegerFieldUpdater<TaskExecutor> RUNNING = AtomicIntegerFieldUpdater.newUpdater(TaskExecutor.class, "running");
    public final Dispatcher dispatcher;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int running;

    public TaskExecutor(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable task) {
        queue.add(task);
        Runnable first;
        // Only the thread that sets running from 0 to 1 starts a worker; other callers just leave
        // their task queued for that worker. If nextTask finds nothing here, it has already reset
        // the flag.
        if (RUNNING.compareAndSet(this, 0, 1) && (first = nextTask()) != null) {
            dispatcher.dispatch(this, new TaskRunnable(29, first, this));
        }
    }

    /**
     * The next queued task, or null when the queue is empty, which also ends the worker.
     */
    public Runnable nextTask() {
        while (true) {
            Runnable next = queue.poll();
            if (next != null) {
                return next;
            }
            // The flag is released before the second look at the queue, so a task added after the
            // poll is not stranded: its execute either wins the flag or sees the flag still set,
            // and the check below then takes the task on.
            RUNNING.set(this, 0);
            // A task queued meanwhile is taken on here unless a new worker has claimed it.
            if (queue.isEmpty() || !RUNNING.compareAndSet(this, 0, 1)) {
                return null;
            }
        }
    }
}
