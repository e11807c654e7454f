/*
 * A runtime component holding a timestamp kept in the host's settings preferences under
 * "init_timestamp".
 */
package app.tasks2;

/**
 * The runtime's counters, with the time the runtime was first initialized.
 */
public final class EventCounter extends RuntimeComponent {
    public final TimestampStore initTimestamp;

    public EventCounter(AppRuntime runtime) {
        super(runtime);
        // Requires host.settings to be built already, since its preferences are read here.
        initTimestamp = new TimestampStore(runtime.host.settings.preferences(), "init_timestamp");
    }
}
