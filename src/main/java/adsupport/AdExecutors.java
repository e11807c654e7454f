/*
 * Static executors shared by the ads client, created when the class loads.
 */
package adsupport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ads client's background and worker executors.
 */
public final class AdExecutors {
    /**
     * A single thread, so background tasks run one at a time in submission order.
     */
    public static final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * Creates threads as needed and reuses idle ones, so worker tasks may run concurrently.
     */
    public static final ExecutorService worker = Executors.newCachedThreadPool();

    private AdExecutors() {
    }
}
