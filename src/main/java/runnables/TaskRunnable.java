/*
 * When run, completes a task with the app's name and options together with whatever
 * AppRegistry.instances holds for that name, and hands them to the completion source.
 */
package runnables;

import com.google.android.gms.tasks.TaskCompletionSource;

import coreplugin.AppRegistry;
import coreplugin.AppResult;
import firebaseapp.TokenHolder;

/**
 * Kind 16 completes an app's initialization: its name, options and recorded auth domain go to
 * the completion source.
 */
public final class TaskRunnable implements Runnable {
    private final AppRegistry registry;
    private final TokenHolder app;
    private final TaskCompletionSource<AppResult> result;
    final int kind;

    public TaskRunnable(AppRegistry registry, TokenHolder app, TaskCompletionSource<AppResult> result, int kind) {
        this.registry = registry;
        this.app = app;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any exception while building the result goes to the completion source, so waiters see a
        // failed task instead of the exception escaping run.
        try {
            result.setResult(new AppResult(app.name, app.options, AppRegistry.instances.get(app.name)));
        } catch (Exception e) {
            result.setException(e);
        }
    }
}
