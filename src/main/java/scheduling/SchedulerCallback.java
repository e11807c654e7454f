package scheduling;

/**
 * Told of the outcome of scheduling an event.
 */
public interface SchedulerCallback {
}
