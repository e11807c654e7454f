/*
 * Reacts to the result of one trigger URI registration on the measurement service. Success writes
 * to the service's trigger URI timestamp store; failure clears the in-flight flag, doubles the
 * backoff and logs a warning with the cause.
 */
package support;

import com.google.android.gms.measurement.internal.zzog;

import app.tasks2.AppMeasurementService;

/**
 * The outcome of one trigger URI registration.
 */
public final class TrackedCallback {
    public final AppMeasurementService service;
    public final zzog triggerUri;

    public TrackedCallback(AppMeasurementService service, zzog triggerUri) {
        this.service = service;
        this.triggerUri = triggerUri;
    }

    // Records the registration time under the URI's key, so the URI is not queued again.
    public void onRegistered() {
        // Only the success path touches the timestamp store; onFailure leaves it unchanged.
        service.settingsStore().triggerUriTimestamps().put(triggerUri.c, triggerUri.b);
    }

    // Frees the next registration and doubles the backoff.
    public void onFailure(Throwable cause) {
        service.triggerUriInFlight = false;
        // Consecutive failures compound: a backoff of 1000 becomes 2000, then 4000.
        service.triggerUriBackoff *= 2;
        service.logger().warning.logValues(triggerUri.a, "registerTrigger failed. uri, exception", cause);
    }

    @Override
    public String toString() {
        return "TrackedCallback{" + triggerUri.a + "}";
    }
}
