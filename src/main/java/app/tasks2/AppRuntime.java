/*
 * Holds the state of the measurement upload runtime. That state covers its optional components, a
 * count of initialized ones against an expected five, and in-memory records of events, user
 * properties, conditional properties and upload statuses. Accessors forward to the host's logger,
 * scheduler and clock. The recording methods only write to the list and maps and ignore the app
 * metadata they receive. Pending tasks are drained on the worker thread.
 */
package app.tasks2;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.measurement.internal.zzpm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import measurement.ConfigStore;
import measurement.EventUtils;
import measurement.MeasurementScheduler;
import time.Clock;

/**
 * The measurement upload runtime: its components, and the events, properties and upload statuses
 * it was handed.
 */
public final class AppRuntime {
    public final AppMeasurementHost host;
    public final ConfigSource configSource;
    public final ConfigStore configStore = new ConfigStore();
    public final EventUtils eventUtils = new EventUtils();
    private final ComponentConfig config = new ComponentConfig();
    /**
     * Starts null; it must be assigned before runPendingTasks is called.
     */
    public List<Runnable> pendingTasks;
    public ListenerRegistrar registrar;
    public UploadComponent uploadComponent;
    public EventCounter eventCounter;
    public Uploader uploader;
    public DeferredTasks deferredTasks;
    public HeartbeatSender heartbeatSender;
    public ClientStarter clientStarter;
    /**
     * Incremented by RuntimeComponent.initialize(), so initializing one component twice counts it
     * twice.
     */
    public int initializedComponents;
    public final int expectedComponents = 5;
    /**
     * Nothing in this class sets it; checkReady throws while it is false.
     */
    public boolean initialized;
    public final List<zzbl> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final Map<String, zzag> conditionalProperties = new HashMap<>();
    // Status of each upload, by row id.
    public final Map<Long, Integer> uploadStatuses = new HashMap<>();

    public AppRuntime(AppMeasurementHost host, ConfigSource configSource) {
        this.host = host;
        this.configSource = configSource;
    }

    /**
     * Only a null check, delegated to the host.
     */
    public static void requireInitialized(Object component) {
        AppMeasurementHost.checkInitialized(component);
    }

    public AppLogger logger() {
        return host.logger;
    }

    public MeasurementScheduler scheduler() {
        return host.scheduler;
    }

    public Clock clock() {
        return host.clock;
    }

    public ComponentConfig config() {
        return config;
    }

    public void verifyWorkerThread() {
        scheduler().checkThread();
    }

    public void checkReady() {
        if (!initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public void runPendingTasks() {
        scheduler().checkThread();
        // The list is copied and cleared before running. A task that queues new work therefore
        // adds it for the next call instead of modifying the list being iterated.
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void onInitialized() {
        logger().verbose.log("Upload runtime initialized");
    }

    public void processEvent(zzbl event, String appId) {
        // logValues puts appId first, writing "Logging event, appId, event: <appId>, <event>".
        logger().verbose.logValues(appId, "Logging event, appId, event", event);
        events.add(event);
    }

    public void setUserProperty(zzpm property, zzp appMetadata) {
        // Keyed by the property's b field with the value from G(); a repeated name overwrites the
        // earlier value.
        userProperties.put(property.b, property.G());
    }

    public void clearUserProperty(String name, zzp appMetadata) {
        userProperties.remove(name);
    }

    public void setConditionalProperty(zzag property, zzp appMetadata) {
        // Keyed by the name in property.c. Setting the same name again replaces the entry, and
        // removal matches by that name alone.
        conditionalProperties.put(property.c.b, property);
    }

    public void removeConditionalProperty(zzag property, zzp appMetadata) {
        conditionalProperties.remove(property.c.b);
    }

    public void updateUploadStatus(zzp appMetadata, zzae status) {
        // Maps status.a to status.b; the last update for a row wins.
        uploadStatuses.put(status.a, status.b);
    }
}
