/*
 * Drives TaskRunnable ids 0 to 11, and its runtime-plus-Runnable form, against one
 * AppMeasurementHost that owns the app service, measurement service, settings store and a
 * scheduler. Tasks that must run on the worker go through work(). It submits to host.scheduler,
 * blocks until done and returns the task's own throwable, so a test can check for success (null)
 * or an exact failure. Other tasks call run() directly. State is read back from the settings'
 * preferences, the remote service's recorded calls and FA log lines.
 */
package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.gms.measurement.internal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

import holders.EventCallback;
import support.TrackedCallback;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    final AppMeasurementHost host = new AppMeasurementHost(RuntimeEnvironment.getApplication());
    final AppMeasurementService service = host.appService;
    final MeasurementService ms = host.measurementService;
    final SettingsStore settings = host.settings;
    final RemoteMeasurementService remote = new RemoteMeasurementService();

    public static boolean logged(String message) {
        // Prefix match, so a message followed by appended values still counts.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    // Runs the task on the worker; what it threw, or null.
    public static Throwable work(AppMeasurementHost host, Runnable task) throws InterruptedException {
        try {
            host.scheduler.submit(task).get();
            return null;
        } catch (ExecutionException exception) {
            // get() wraps a task's failure in ExecutionException; unwrapping returns what the task
            // itself threw. An interrupt while waiting propagates to the caller.
            return exception.getCause();
        }
    }

    @Test
    public void appSettingAndMeasurementEnabled() {
        int[] changes = {0};
        host.appSettings.listeners.add(() -> changes[0]++);
        new TaskRunnable(0, service, "a").run();
        new TaskRunnable(0, service, "a").run();
        // Three runs of task 0 with a, a and b notify the listener once in all and leave b, so a
        // repeated value adds no notification.
        new TaskRunnable(0, service, "b").run();
        assertEquals("b", host.appSettings.value);
        assertEquals(1, changes[0]);
        // Task 4 with false stores measurement_enabled as false in preferences; a fresh host
        // reading them then refuses to send data.
        new TaskRunnable(4, service, false).run();
        assertFalse(settings.preferences().getBoolean("measurement_enabled", true));
        assertFalse(new AppMeasurementHost(RuntimeEnvironment.getApplication()).measurementService.canSendData());
    }

    @Test
    public void triggerUris() throws Exception {
        // Stored registration times by id are 1 at 150 and 2 at 100; the uris below carry times
        // 150, 150 and 5 with ids 1, 2 and 3.
        settings.triggerUriTimestamps().put(1, 150L);
        settings.triggerUriTimestamps().put(2, 100L);
        assertNull(work(host, new TaskRunnable(1, service, List.of(new zzog("u1", 150, 1), new zzog("u2", 150, 2), new zzog("u3", 5, 3)))));
        // An empty task is waited on so work the first task left on the scheduler can finish
        // before the checks.
        work(host, () -> { });
        // u2 went to the system, which has no measurement service here: task 11 reports it.
        assertEquals(3, service.pendingTriggerUris().peek().c);
        assertEquals(1, service.pendingTriggerUris().size());
        // One failed registration doubles triggerUriBackoff, here ending at 2
        // (triggerUriRegistered shows 4 going to 8), and u2 keeps its stored 100.
        assertEquals(2, service.triggerUriBackoff);
        assertEquals(100L, (long) settings.triggerUriTimestamps().get(2));
    }

    @Test
    public void sessionId() {
        zzdq receiver = new zzdq();
        settings.sessionId.set(42);
        settings.sessionActive.set(System.currentTimeMillis());
        // Without consent, the receiver gets null even with an active session.
        new TaskRunnable(2, service, receiver).run();
        settings.preferences().edit().putString("consent_settings", "10;analytics_storage=granted").commit();
        // Once consent_settings grants analytics_storage, the receiver gets a bundle with the id
        // 42 under r.
        new TaskRunnable(2, service, receiver).run();
        settings.sessionActive.set(0);
        // A session-active time of zero gives null again.
        new TaskRunnable(2, service, receiver).run();
        assertNull(receiver.received.get(0));
        assertEquals(42, receiver.received.get(1).getLong("r"));
        assertNull(receiver.received.get(2));
    }

    @Test
    public void dmaConsent() throws Exception {
        ms.remoteService = remote;
        // The first consent string sends app metadata rather than consent.
        assertNull(work(host, new TaskRunnable(3, service, new ConsentSettings("20"))));
        assertEquals("sendAppMetadata", remote.received.get(0)[0]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(241200000L);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // With the Play services package installed at this version code, the next consent goes to
        // the remote as setConsent.
        work(host, new TaskRunnable(3, service, new ConsentSettings("20;x")));
        assertEquals("setConsent", remote.received.get(1)[0]);
        work(host, new TaskRunnable(3, service, new ConsentSettings("30")));
        // The third string is rejected as lower precedence and logged, and the stored
        // dma_consent_settings stays 20;x.
        assertTrue(logged("Lower precedence consent source ignored, proposed source: 30"));
        assertEquals("20;x", settings.preferences().getString("dma_consent_settings", null));
    }

    @Test
    public void currentScreen() {
        TaskRunnable screen = new TaskRunnable(5, new ScreenEvent(3, "Home", "HomeActivity"), ms);
        screen.run();
        // Without a remote service, task 5 logs the failure and nothing is counted.
        assertTrue(logged("Failed to send current screen to service"));
        ms.remoteService = remote;
        screen.run();
        // A null target still sends sendCurrentScreen, with 0, two nulls and the package name.
        new TaskRunnable(5, null, ms).run();
        assertEquals("HomeActivity", remote.received.get(0)[3]);
        assertArrayEquals(new Object[]{"sendCurrentScreen", 0L, null, null, "org.robolectric.default"}, remote.received.get(1));
        // Only the two runs that had a remote are counted.
        assertEquals(2, ms.dataSentCount);
    }

    @Test
    public void eventInterceptor() throws Exception {
        AppMeasurementDynamiteService dynamite = new AppMeasurementDynamiteService(host);
        EventCallback first = new EventCallback() { };
        assertNull(work(host, new TaskRunnable(6, first, dynamite)));
        assertNull(work(host, new TaskRunnable(6, first, dynamite)));
        // Setting the same interceptor twice succeeds; a different one throws, and a null target
        // then clears it.
        assertEquals("EventInterceptor already set.", work(host, new TaskRunnable(6, new EventCallback() { }, dynamite)).getMessage());
        work(host, new TaskRunnable(6, null, dynamite));
        assertNull(service.eventInterceptor);
    }

    @Test
    public void serviceDisconnectedAndJobFinished() throws Exception {
        ms.remoteService = remote;
        ServiceConnectionHolder connection = new ServiceConnectionHolder(ms);
        TaskRunnable disconnected = new TaskRunnable(7, new ComponentName("a", "b"), connection);
        work(host, disconnected);
        // The second disconnect finds nothing to drop, so disconnectCount stays 1 and
        // remoteService stays null.
        work(host, disconnected);
        assertNull(ms.remoteService);
        assertEquals(1, ms.disconnectCount);
        AppMeasurementJobService jobService = Robolectric.buildService(AppMeasurementJobService.class).create().get();
        // onStartJob with null parameters returns true, and the job is already marked finished.
        assertTrue(jobService.onStartJob(null));
        assertTrue(shadowOf(jobService).getIsJobFinished());
    }

    @Test
    public void runtimeStartUpAndQueue() throws Exception {
        AppRuntime first = new AppRuntime(host, new ConfigSource());
        // Task 10 with a null target starts the runtime, leaving it initialized with five
        // components.
        assertNull(work(host, new TaskRunnable(10, null, first)));
        assertTrue(first.initialized);
        assertEquals(5, first.initializedComponents);
        long initTime = first.eventCounter.initTimestamp.get();
        long now = System.currentTimeMillis();
        // Rows are added at now, at 0 and 15 days ahead (15 * 24 * 3600 * 1000 ms).
        for (long time : new long[]{now, 0, now + 15 * 24 * 3600 * 1000L}) {
            first.uploadComponent.database().execSQL("INSERT INTO trigger_uris VALUES (?, ?)", new Object[]{"u", time});
        }
        AppRuntime second = new AppRuntime(host, new ConfigSource());
        work(host, new TaskRunnable(10, null, second));
        // Starting a second runtime removes two of the three rows and keeps the first runtime's
        // init timestamp instead of taking a new one.
        assertEquals(1, DatabaseUtils.queryNumEntries(second.uploadComponent.database(), "trigger_uris"));
        assertEquals(initTime, second.eventCounter.initTimestamp.get());
        List<String> ran = new ArrayList<>();
        // The runtime-plus-Runnable constructor runs the Runnable once on the worker.
        assertNull(work(host, new TaskRunnable(second, () -> ran.add("task"))));
        assertEquals(List.of("task"), ran);
    }

    @Test
    public void triggerUriRegistered() throws Exception {
        zzog uri = new zzog("u1", 150, 1);
        TrackedCallback callback = new TrackedCallback(service, uri);
        service.triggerUriBackoff = 4;
        // A failed future logs the uri and exception and doubles the backoff from 4 to 8.
        work(host, new TaskRunnable(11, CompletableFuture.failedFuture(new IOException("x")), callback));
        assertTrue(logged("registerTrigger failed. uri, exception: u1, java.io.IOException: x"));
        assertEquals(8, service.triggerUriBackoff);
        service.triggerUriInFlight = true;
        service.pendingTriggerUris().add(new zzog("u2", 150, 2));
        // Success while in flight stores u1's time 150 under id 1 and empties the pending queue
        // that held u2.
        work(host, new TaskRunnable(11, CompletableFuture.completedFuture(null), callback));
        assertEquals(150L, (long) settings.triggerUriTimestamps().get(1));
        assertTrue(service.pendingTriggerUris().isEmpty());
        // toString wraps the callback's own text.
        assertEquals("TaskRunnable{TrackedCallback{u1}}", new TaskRunnable(11, null, callback).toString());
    }
}
