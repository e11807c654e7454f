/*
 * A component built on the upload runtime that adds nothing to RuntimeComponent.
 */
package app.tasks2;

/**
 * A component of the upload runtime.
 */
public final class Uploader extends RuntimeComponent {
    public Uploader(AppRuntime runtime) {
        super(runtime);
    }
}
