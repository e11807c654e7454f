package app.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.internal.measurement.zzgc;
import com.google.android.gms.measurement.internal.RemoteMeasurementService;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzig;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.measurement.internal.zzpm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks2.AppMeasurementHost;
import app.tasks2.AppRuntime;
import app.tasks2.ConfigSource;
import app.tasks2.JobCompletionCallback;
import app.tasks2.MeasurementService;
import common.JobServiceWrapper;
import measurement.ReferrerClient;
import measurement.ReferrerRequest;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskMeasurementTest {
    final AppMeasurementHost host = new AppMeasurementHost(RuntimeEnvironment.getApplication());
    final MeasurementService service = host.measurementService;
    final RemoteMeasurementService remote = new RemoteMeasurementService();
    final zzp app = new zzp("app.id", "1.0");
    final AppRuntime runtime = new AppRuntime(host, new ConfigSource());
    final zzig binder = new zzig(runtime);

    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    // Runs the task on the measurement worker; what it threw, or null.
    Throwable work(Object first, Object second, Object third, int kind) throws InterruptedException {
        try {
            host.scheduler.submit(new BackgroundTask(first, second, third, kind, 0)).get();
            return null;
        } catch (ExecutionException exception) {
            return exception.getCause();
        }
    }

    static zzbl event(String name, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        return new zzbl(name, new zzbg(params), "app", 1L);
    }

    @Test
    public void installReferrer() throws Exception {
        zzbz referrer = new zzbz();
        ReferrerRequest request = new ReferrerRequest(new ReferrerClient(host), "com.app");
        referrer.referrers.put("com.app", new Bundle());
        assertEquals("Unexpected call on client side", work(referrer, null, request, 12).getMessage());
        assertFalse(logged("Install Referrer Service returned a null response"));
        referrer.referrers.clear();
        assertEquals("Unexpected call on client side", work(referrer, null, request, 12).getMessage());
        assertTrue(logged("Install Referrer Service returned a null response"));
        work(null, null, request, 12);
        assertTrue(logged("Attempting to use Install Referrer Service while it is not initialized"));
        assertEquals("Call expected from worker thread", assertThrows(() -> new BackgroundTask(referrer, null, request, 12, 0).run()));
    }

    static String assertThrows(Runnable task) {
        try {
            task.run();
        } catch (IllegalStateException exception) {
            return exception.getMessage();
        }
        return null;
    }

    @Test
    public void serviceSideCalls() throws Exception {
        new BackgroundTask(binder, app, new zzae(7L, 2), 13, 0).run();
        assertEquals(2, (int) runtime.uploadStatuses.get(7L));
        zzag property = new zzag("app.id", "app", new zzpm("level", 3L));
        work(property, app, binder, 14);
        assertSame(property, runtime.conditionalProperties.get("level"));
        work(new zzag("app.id", "app", new zzpm("level", null)), app, binder, 14);
        assertTrue(runtime.conditionalProperties.isEmpty());
        zzbl click = event("click", "x", "y");
        work(click, "app.id", binder, 16);
        assertSame(click, runtime.events.get(0));
        work(new zzpm("name", "x"), app, binder, 17);
        assertEquals("x", runtime.userProperties.get("name"));
        work(new zzpm("name", null), app, binder, 17);
        assertTrue(runtime.userProperties.isEmpty());
    }

    @Test
    public void eventFilter() {
        new BackgroundTask(event("_cmp", "_cis", "referrer API"), app, binder, 15, 0).run();
        new BackgroundTask(event("_cmp", "_cis", "other"), new zzp("", "1.0"), binder, 15, 0).run();
        runtime.configStore.eesConfigs.put("app.id", new zzgc.zzd(1));
        zzb ees = new zzb();
        runtime.configStore.eesRuntimes.put("app.id", ees);
        ees.renames.put("session_start", "session_begin");
        ees.creates.put("session_start", "extra");
        new BackgroundTask(event("_s", "a", "b"), app, binder, 15, 0).run();
        ees.renames.put("session_start", "");
        new BackgroundTask(event("_s", "a", "b"), app, binder, 15, 0).run();
        assertTrue(logged("EES error. appId, eventName"));
        List<String> names = new ArrayList<>();
        runtime.events.forEach(item -> names.add(item.a));
        assertEquals(List.of("_cmpx", "_cmp", "session_begin", "extra", "_s"), names);
        assertEquals("b", runtime.events.get(3).b.a.getString("a"));
    }

    @Test
    public void uploadStatus() {
        zzae status = new zzae(7L, 2);
        new BackgroundTask(service, app, status, 18, 0).run();
        assertTrue(logged("[sgtm] Discarding data. Failed to update batch upload status."));
        service.remoteService = remote;
        new BackgroundTask(service, app, status, 18, 0).run();
        assertArrayEquals(new Object[]{"updateBatchUploadStatus", app, status}, remote.received.get(0));
        assertEquals(1, service.dataSentCount);
    }

    @Test
    public void appInstanceId() {
        service.remoteService = remote;
        host.settings.preferences().edit().putString("consent_settings", "10;analytics_storage=granted").commit();
        AtomicReference<Object> reference = new AtomicReference<>();
        new BackgroundTask(reference, app, service, 19, 0).run();
        String id = remote.appInstanceIds.get("app.id");
        assertEquals(id, reference.get());
        assertEquals(id, host.appService.cachedAppInstanceId);
        zzdq receiver = new zzdq();
        new BackgroundTask(app, receiver, service, 20, 0).run();
        assertEquals(id, receiver.received.get(0).getString("r"));
        host.settings.preferences().edit().putString("consent_settings", "10;analytics_storage=denied").commit();
        new BackgroundTask(app, receiver, service, 20, 0).run();
        assertNull(receiver.received.get(1).getString("r"));
        new BackgroundTask(reference, app, service, 19, 0).run();
        assertNull(reference.get());
        assertNull(host.settings.appInstanceId.get());
        assertNull(host.appService.cachedAppInstanceId);
    }

    @Test
    public void defaultEventParameters() {
        Bundle params = new Bundle();
        new BackgroundTask(app, params, service, 21, 0).run();
        assertTrue(logged("Failed to send default event parameters to service"));
        service.remoteService = remote;
        new BackgroundTask(app, params, service, 21, 0).run();
        assertArrayEquals(new Object[]{"setDefaultEventParameters", params, app}, remote.received.get(0));
    }

    static final class JobService extends ContextWrapper implements JobCompletionCallback {
        int finished;

        JobService() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onJobFinished(JobParameters params) {
            finished++;
        }
    }

    @Test
    public void jobFinished() {
        JobService jobService = new JobService();
        new BackgroundTask(new JobServiceWrapper(jobService), host.logger, null, 22, 0).run();
        assertEquals(1, jobService.finished);
        assertTrue(logged("AppMeasurementJobService processed last upload request."));
    }
}
