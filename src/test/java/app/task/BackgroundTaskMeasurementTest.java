/*
 * Drives BackgroundTask kinds 12 to 22 against a Robolectric measurement host and checks the
 * effect each kind has on shared fixtures. Most tests call run() directly on the test thread. The
 * work helper instead goes through TaskRunnableTest.work, which returns the Throwable the task
 * raised, and logged looks up log lines. Some kinds act on AppRuntime through binder, and some on
 * MeasurementService. Those on MeasurementService log a failure and send nothing until
 * service.remoteService is set.
 */
package app.task;

import static app.tasks2.TaskRunnableTest.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.gms.measurement.internal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks2.*;
import common.JobServiceWrapper;
import measurement.ReferrerClient;
import measurement.ReferrerRequest;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskMeasurementTest {
    /**
     * JUnit builds a new test instance for each test, so these fixtures and the runtime's maps and
     * lists start empty in every test.
     */
    final AppMeasurementHost host = new AppMeasurementHost(RuntimeEnvironment.getApplication());
    final MeasurementService service = host.measurementService;
    final RemoteMeasurementService remote = new RemoteMeasurementService();
    final zzp app = new zzp("app.id", "1.0");
    final AppRuntime runtime = new AppRuntime(host, new ConfigSource());
    final zzig binder = new zzig(runtime);

    /**
     * Wraps the task in the five-argument constructor with a trailing 0 and returns the Throwable
     * reported by TaskRunnableTest.work, which may be null.
     */
    Throwable work(Object first, Object second, Object third, int kind) throws InterruptedException {
        return TaskRunnableTest.work(host, new BackgroundTask(first, second, third, kind, 0));
    }

    /**
     * Every event gets the same origin and timestamp and a Bundle holding only "_cis", so a test
     * can vary just the name and that value.
     */
    static zzbl event(String name, String value) {
        Bundle params = new Bundle();
        params.putString("_cis", value);
        return new zzbl(name, new zzbg(params), "app", 1L);
    }

    @Test
    public void installReferrer() throws Exception {
        zzbz referrer = new zzbz();
        ReferrerRequest request = new ReferrerRequest(new ReferrerClient(host), "com.app");
        // With a holder in first place, kind 12 raises "Unexpected call on client side" and logs a
        // null-response message.
        assertEquals("Unexpected call on client side", work(referrer, null, request, 12).getMessage());
        assertTrue(logged("Install Referrer Service returned a null response"));
        // A null first argument instead yields the not-initialized log line.
        work(null, null, request, 12);
        assertTrue(logged("Attempting to use Install Referrer Service while it is not initialized"));
    }

    @Test
    public void serviceSideCalls() throws Exception {
        // Run directly, kind 13 records upload status 2 under id 7 in runtime.uploadStatuses.
        new BackgroundTask(binder, app, new zzae(7L, 2), 13, 0).run();
        assertEquals(2, (int) runtime.uploadStatuses.get(7L));
        zzag property = new zzag("app.id", "app", new zzpm("level", 3L));
        work(property, app, binder, 14);
        assertSame(property, runtime.conditionalProperties.get("level"));
        // A property with a null value removes the "level" entry the previous call stored, leaving
        // the map empty.
        work(new zzag("app.id", "app", new zzpm("level", null)), app, binder, 14);
        assertTrue(runtime.conditionalProperties.isEmpty());
        zzbl click = event("click", "x");
        work(click, "app.id", binder, 16);
        assertSame(click, runtime.events.get(0));
        work(new zzpm("name", "x"), app, binder, 17);
        assertEquals("x", runtime.userProperties.get("name"));
        // As with conditional properties, a null value deletes the user property instead of
        // storing null.
        work(new zzpm("name", null), app, binder, 17);
        assertTrue(runtime.userProperties.isEmpty());
    }

    @Test
    public void eventFilter() {
        // Expected outcome: this event comes out as "_cmpx", and the next one, whose holder has an
        // empty app id, stays "_cmp".
        new BackgroundTask(event("_cmp", "referrer API"), app, binder, 15, 0).run();
        new BackgroundTask(event("_cmp", "other"), new zzp("", "1.0"), binder, 15, 0).run();
        // Renames and creates apply only once "app.id" has both a config and a runtime registered,
        // so the two earlier events pass through unchanged.
        runtime.configStore.eesConfigs.put("app.id", new zzgc.zzd(1));
        zzb ees = new zzb();
        runtime.configStore.eesRuntimes.put("app.id", ees);
        ees.renames.put("session_start", "session_begin");
        ees.creates.put("session_start", "extra");
        // The rule for "session_start" turns "_s" into "session_begin" and adds an "extra" event
        // after it.
        new BackgroundTask(event("_s", "b"), app, binder, 15, 0).run();
        // An empty rename makes the next run log the EES error and forward the original "_s" event
        // unchanged.
        ees.renames.put("session_start", "");
        new BackgroundTask(event("_s", "b"), app, binder, 15, 0).run();
        assertTrue(logged("EES error. appId, eventName"));
        // Five events in order: "_cmpx", "_cmp", then "session_begin" and "extra" from the first
        // "_s", then the unchanged "_s".
        assertEquals(List.of("_cmpx", "_cmp", "session_begin", "extra", "_s"), runtime.events.stream().map(item -> item.a).toList());
        // An edited event goes on under its internal name, with its numbers.
        Bundle params = new Bundle();
        params.putInt("count", 4);
        zzbl screenView = new zzbl("_vs", new zzbg(params), "app", 1L);
        ees.renames.put("screen_view", "screen_view");
        new BackgroundTask(screenView, app, binder, 15, 0).run();
        // Index 5 is the event after the five listed above.
        zzbl edited = runtime.events.get(5);
        // Even an identity rename yields a new event object, yet it keeps "_vs" and the integer
        // "count" of 4.
        assertNotSame(screenView, edited);
        assertEquals("_vs", edited.a);
        assertEquals(4, edited.b.H().get("count"));
    }

    @Test
    public void uploadStatusAndDefaultParameters() {
        zzae status = new zzae(7L, 2);
        Bundle params = new Bundle();
        // Without a remote service, both kinds only log failures.
        new BackgroundTask(service, app, status, 18, 0).run();
        new BackgroundTask(app, params, service, 21, 0).run();
        assertTrue(logged("[sgtm] Discarding data. Failed to update batch upload status."));
        assertTrue(logged("Failed to send default event parameters to service"));
        // Once remote is attached, the same two runs reach it. Each call is recorded as its method
        // name followed by its arguments, in call order.
        service.remoteService = remote;
        new BackgroundTask(service, app, status, 18, 0).run();
        new BackgroundTask(app, params, service, 21, 0).run();
        assertArrayEquals(new Object[]{"updateBatchUploadStatus", app, status}, remote.received.get(0));
        assertArrayEquals(new Object[]{"setDefaultEventParameters", params, app}, remote.received.get(1));
        // Across all four runs dataSentCount ends at 1.
        assertEquals(1, service.dataSentCount);
    }

    @Test
    public void appInstanceId() {
        service.remoteService = remote;
        // commit() writes synchronously, so the granted consent is in place before the task reads
        // it.
        host.settings.preferences().edit().putString("consent_settings", "10;analytics_storage=granted").commit();
        AtomicReference<Object> reference = new AtomicReference<>();
        // Kind 19 stores in the reference the id the remote service reports for "app.id".
        new BackgroundTask(reference, app, service, 19, 0).run();
        String id = remote.appInstanceIds.get("app.id");
        assertEquals(id, reference.get());
        zzdq receiver = new zzdq();
        new BackgroundTask(app, receiver, service, 20, 0).run();
        // Kind 20 hands the same id to the receiver in a Bundle under "r".
        assertEquals(id, receiver.received.get(0).getString("r"));
        // With analytics storage denied, kind 20 sends a null id, kind 19 sets the reference to
        // null, and the host's cached id is cleared.
        host.settings.preferences().edit().putString("consent_settings", "10;analytics_storage=denied").commit();
        new BackgroundTask(app, receiver, service, 20, 0).run();
        assertNull(receiver.received.get(1).getString("r"));
        new BackgroundTask(reference, app, service, 19, 0).run();
        assertNull(reference.get());
        assertNull(host.appService.cachedAppInstanceId);
    }

    @Test
    public void jobFinished() {
        AppMeasurementJobService jobService = Robolectric.buildService(AppMeasurementJobService.class).create().get();
        // Kind 22 with the wrapped job service marks the job finished and logs the final-upload
        // message.
        new BackgroundTask(new JobServiceWrapper(jobService), host.logger, null, 22, 0).run();
        assertTrue(shadowOf(jobService).getIsJobFinished());
        assertTrue(logged("AppMeasurementJobService processed last upload request."));
    }
}
