/*
 * A Runnable that initializes the given initializer on whatever thread runs it, by passing the
 * stored context to initializeOnCurrentThread.
 */
package adclient;

import android.content.Context;

/**
 * Initializes the ads client on the executor it was given to (executor 0 background, 1 worker).
 */
public final class InitializeTask implements Runnable {
    public final MobileAdsInitializer initializer;
    public final Context context;
    public final int executor;

    public InitializeTask(MobileAdsInitializer initializer, Context context, int executor) {
        this.initializer = initializer;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void run() {
        // Runs the setting manager's zzk call synchronously on this thread. A RemoteException is
        // logged there and is not rethrown to the executor.
        initializer.initializeOnCurrentThread(context);
    }
}
