/*
 * Adds nothing to RuntimeComponent; initializing it counts it in its runtime.
 */
package app.tasks2;

/**
 * A component of the upload runtime.
 */
public final class DeferredTasks extends RuntimeComponent {
    public DeferredTasks(AppRuntime runtime) {
        super(runtime);
    }
}
