/*
 * Declares flag definitions as constants, including a 14-day trigger URI age limit of
 * 1,209,600,000 ms. The private constructor blocks instances.
 */
package app.tasks2;

/**
 * The flags of the upload runtime.
 */
public final class FlagConstants {
    // Trigger URIs older than 14 days are stale.
    public static final FlagDefinition TRIGGER_URI_MAX_AGE = new FlagDefinition("measurement.trigger_uri_max_age_millis", 14 * 24 * 3600 * 1000L);

    private FlagConstants() {
    }
}
