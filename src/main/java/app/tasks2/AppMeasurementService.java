/*
 * Front for app-side measurement calls. It logs events through MeasurementService and keeps the
 * measurement switch in memory, optionally persisted to preferences. It registers queued trigger
 * URIs with the system's MeasurementManager one at a time. The in-flight flag and the pending
 * deque are state shared with the outcome task (task 11 with a TrackedCallback), which the
 * scheduler runs after each registration completes.
 */
package app.tasks2;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;

import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzog;

import java.util.ArrayDeque;
import java.util.concurrent.CompletableFuture;

import holders.EventCallback;
import support.TrackedCallback;

/**
 * The app's measurement front: events, measurement switch, event interceptor and trigger URIs.
 */
public final class AppMeasurementService extends BaseMeasurementService {
    /**
     * Trigger URIs waiting to be registered, taken from the head.
     */
    private final ArrayDeque<zzog> pendingTriggerUris = new ArrayDeque<>();
    /**
     * Set when a registration starts; nothing in this class clears it. While it is set,
     * processTriggerUris registers nothing.
     */
    public boolean triggerUriInFlight;
    public int triggerUriBackoff = 1;
    public EventCallback eventInterceptor;
    /**
     * Null means it was not set in this run; MeasurementService.canSendData then falls back to the
     * persisted preference.
     */
    public Boolean measurementEnabled;
    public String cachedAppInstanceId;

    public AppMeasurementService(AppMeasurementHost host) {
        super(host);
    }

    public SettingsStore settingsStore() {
        return host.settings;
    }

    public MeasurementService measurementService() {
        return host.measurementService;
    }

    public MeasurementSessionManager sessionManager() {
        return host.sessionManager;
    }

    public ArrayDeque<zzog> pendingTriggerUris() {
        return pendingTriggerUris;
    }

    public void setMeasurementEnabled(Boolean enabled, boolean persist) {
        measurementEnabled = enabled;
        if (persist) {
            // With persist, enabled must be non-null, since it is unboxed for putBoolean; apply()
            // writes asynchronously.
            settingsStore().preferences().edit().putBoolean("measurement_enabled", enabled).apply();
        }
    }

    public void setCachedAppInstanceId(String appInstanceId) {
        cachedAppInstanceId = appInstanceId;
    }

    /**
     * Sends the event to the remote service.
     */
    public void logEvent(String origin, String name, Bundle params) {
        MeasurementService service = measurementService();
        // The event is stamped with the current wall-clock time and package-name metadata.
        // runWithService runs it at once on the calling thread.
        service.runWithService(new ServiceCallRunnable(service, service.buildAppMetadata(false), false,
                new zzbl(name, new zzbg(params), origin, System.currentTimeMillis()), null));
    }

    /**
     * Registers the next queued trigger URI with the system, one at a time. Task 11 handles the
     * outcome on the worker thread.
     */
    public void processTriggerUris() {
        // Must be called on the scheduler's worker thread.
        checkThread();
        // Only one registration runs at a time. While one is in flight nothing is polled, and an
        // empty deque also returns without work.
        zzog next = triggerUriInFlight ? null : pendingTriggerUris.poll();
        if (next == null) {
            return;
        }
        triggerUriInFlight = true;
        // The future collects the system's outcome, success or error, so a single path handles
        // both.
        CompletableFuture<Object> registration = new CompletableFuture<>();
        try {
            // next.a is parsed as the URI. Runnable::run as executor delivers the outcome on
            // whatever thread the system calls back on.
            context().getSystemService(MeasurementManager.class).registerTrigger(Uri.parse(next.a), Runnable::run, new OutcomeReceiver<Object, Exception>() {
                @Override
                public void onResult(Object result) {
                    registration.complete(result);
                }

                @Override
                public void onError(Exception error) {
                    registration.completeExceptionally(error);
                }
            });
        } catch (RuntimeException exception) {
            // A synchronous failure, such as a null MeasurementManager, completes the future
            // exceptionally so the outcome task still runs.
            registration.completeExceptionally(exception);
        }
        TaskRunnable outcome = new TaskRunnable(11, registration, new TrackedCallback(this, next));
        // Whatever the outcome, the task is submitted to the scheduler so it is handled on the
        // worker thread. When the future is already complete, whenComplete submits immediately.
        registration.whenComplete((result, error) -> host.scheduler.submit(outcome));
    }
}
