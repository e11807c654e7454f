package app.tasks2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.RemoteMeasurementService;
import com.google.android.gms.measurement.internal.zzog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import common.JobServiceWrapper;
import holders.EventCallback;
import support.TrackedCallback;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    final AppMeasurementHost host = new AppMeasurementHost(RuntimeEnvironment.getApplication());
    final AppMeasurementService service = host.appService;
    final MeasurementService measurement = host.measurementService;
    final RemoteMeasurementService remote = new RemoteMeasurementService();
    final SharedPreferences preferences = host.settings.preferences();

    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    // Runs the task on the measurement worker; what it threw, or null.
    Throwable work(Runnable task) throws InterruptedException {
        try {
            host.scheduler.submit(task).get();
            return null;
        } catch (ExecutionException exception) {
            return exception.getCause();
        }
    }

    @Test
    public void appSettingAndMeasurementEnabled() {
        int[] changes = {0};
        host.appSettings.listeners.add(() -> changes[0]++);
        for (String value : new String[]{"a", "a", "b"}) {
            new TaskRunnable(0, service, value).run();
        }
        assertEquals("b", host.appSettings.value);
        assertEquals(1, changes[0]);
        new TaskRunnable(4, service, false).run();
        assertFalse(preferences.getBoolean("measurement_enabled", true));
    }

    @Test
    public void triggerUris() throws Exception {
        host.settings.triggerUriTimestamps().put(1, 150L);
        host.settings.triggerUriTimestamps().put(2, 100L);
        List<zzog> uris = List.of(new zzog("https://a.test/1", 150, 1), new zzog("https://a.test/2", 150, 2), new zzog("https://a.test/3", 5, 3));
        assertNull(work(new TaskRunnable(1, service, uris)));
        assertTrue(service.pendingTriggerUris().isEmpty());
        assertEquals(150L, (long) host.settings.triggerUriTimestamps().get(2));
        assertEquals(5L, (long) host.settings.triggerUriTimestamps().get(3));
    }

    @Test
    public void sessionId() {
        zzdq receiver = new zzdq();
        host.settings.sessionId.set(42);
        host.settings.sessionActive.set(System.currentTimeMillis());
        new TaskRunnable(2, service, receiver).run();
        preferences.edit().putString("consent_settings", "10;analytics_storage=granted").commit();
        new TaskRunnable(2, service, receiver).run();
        host.settings.sessionActive.set(0);
        new TaskRunnable(2, service, receiver).run();
        assertNull(receiver.received.get(0));
        assertEquals(42, receiver.received.get(1).getLong("r"));
        assertNull(receiver.received.get(2));
    }

    @Test
    public void dmaConsent() throws Exception {
        measurement.remoteService = remote;
        assertNull(work(new TaskRunnable(3, service, new ConsentSettings("20;ad_user_data=granted"))));
        assertEquals("sendAppMetadata", remote.received.get(0)[0]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(241200000L);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        work(new TaskRunnable(3, service, new ConsentSettings("20;ad_user_data=denied")));
        assertArrayEquals(new Object[]{"setConsent", "20;ad_user_data=denied"}, new Object[]{remote.received.get(1)[0], remote.received.get(1)[1]});
        work(new TaskRunnable(3, service, new ConsentSettings("30;ad_user_data=granted")));
        assertTrue(logged("Lower precedence consent source ignored, proposed source: 30"));
        assertEquals("20;ad_user_data=denied", preferences.getString("dma_consent_settings", null));
    }

    @Test
    public void currentScreen() {
        new TaskRunnable(5, new ScreenEvent(3, "Home", "HomeActivity"), measurement).run();
        assertTrue(logged("Failed to send current screen to service"));
        measurement.remoteService = remote;
        new TaskRunnable(5, new ScreenEvent(3, "Home", "HomeActivity"), measurement).run();
        new TaskRunnable(5, null, measurement).run();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        assertArrayEquals(new Object[]{"sendCurrentScreen", 3L, "Home", "HomeActivity", name}, remote.received.get(0));
        assertArrayEquals(new Object[]{"sendCurrentScreen", 0L, null, null, name}, remote.received.get(1));
        assertEquals(2, measurement.dataSentCount);
    }

    @Test
    public void eventInterceptor() throws Exception {
        AppMeasurementDynamiteService dynamite = new AppMeasurementDynamiteService(host);
        EventCallback first = new EventCallback() { };
        assertNull(work(new TaskRunnable(6, first, dynamite)));
        assertNull(work(new TaskRunnable(6, first, dynamite)));
        assertEquals("EventInterceptor already set.", work(new TaskRunnable(6, new EventCallback() { }, dynamite)).getMessage());
        assertSame(first, service.eventInterceptor);
        work(new TaskRunnable(6, null, dynamite));
        assertNull(service.eventInterceptor);
    }

    static final class JobService extends ContextWrapper implements JobCompletionCallback {
        int finished;

        JobService() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onJobFinished(android.app.job.JobParameters params) {
            finished++;
        }
    }

    @Test
    public void serviceDisconnectedAndJobFinished() throws Exception {
        measurement.remoteService = remote;
        ServiceConnectionHolder connection = new ServiceConnectionHolder(measurement);
        work(new TaskRunnable(7, new ComponentName("a", "b"), connection));
        work(new TaskRunnable(7, new ComponentName("a", "b"), connection));
        assertNull(measurement.remoteService);
        assertEquals(1, measurement.disconnectCount);
        JobService jobService = new JobService();
        new TaskRunnable(8, new JobServiceWrapper(jobService), null).run();
        assertEquals(1, jobService.finished);
    }

    @Test
    public void runtimeStartUpAndQueue() throws Exception {
        AppRuntime first = new AppRuntime(host, new ConfigSource());
        assertNull(work(new TaskRunnable(10, null, first)));
        assertTrue(first.initialized);
        assertEquals(5, first.initializedComponents);
        long initTime = first.eventCounter.initTimestamp.get();
        long now = System.currentTimeMillis();
        for (long time : new long[]{now, 0, now + 15 * 24 * 3600 * 1000L}) {
            first.uploadComponent.database().execSQL("INSERT INTO trigger_uris VALUES (?, ?)", new Object[]{"u", time});
        }
        AppRuntime second = new AppRuntime(host, new ConfigSource());
        work(new TaskRunnable(10, null, second));
        assertEquals(1, DatabaseUtils.queryNumEntries(second.uploadComponent.database(), "trigger_uris"));
        assertEquals(initTime, second.eventCounter.initTimestamp.get());
        List<String> ran = new ArrayList<>();
        assertNull(work(new TaskRunnable(second, () -> ran.add("task"))));
        assertEquals(List.of("task"), ran);
    }

    @Test
    public void triggerUriRegistered() throws Exception {
        zzog uri = new zzog("https://a.test/1", 150, 1);
        TrackedCallback callback = new TrackedCallback(service, uri);
        service.triggerUriBackoff = 4;
        work(new TaskRunnable(11, CompletableFuture.failedFuture(new IOException("x")), callback));
        assertTrue(logged("registerTrigger failed. uri, exception: https://a.test/1, java.io.IOException: x"));
        assertEquals(8, service.triggerUriBackoff);
        service.triggerUriInFlight = true;
        service.pendingTriggerUris().add(new zzog("https://a.test/2", 150, 2));
        work(new TaskRunnable(11, CompletableFuture.completedFuture(null), callback));
        assertEquals(150L, (long) host.settings.triggerUriTimestamps().get(1));
        assertTrue(service.pendingTriggerUris().isEmpty());
        assertEquals("TaskRunnable{TrackedCallback{https://a.test/1}}", new TaskRunnable(11, null, callback).toString());
    }
}
