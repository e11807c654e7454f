/*
 * Adds nothing to RuntimeComponent beyond being counted when initialized.
 */
package app.tasks2;

/**
 * A component of the upload runtime.
 */
public final class HeartbeatSender extends RuntimeComponent {
    public HeartbeatSender(AppRuntime runtime) {
        super(runtime);
    }
}
