/*
 * Checks that ServiceCallRunnable hands an event or a conditional user property to the host's
 * remote measurement service. Each test points host.remoteService at a RemoteMeasurementService
 * that records each call as an array of method name and arguments. It runs the runnable on the
 * calling thread, then checks the recorded call and host.dataSentCount. Last, it sets
 * remoteService to null and checks that the discard message appears in the FA log.
 */
package app.tasks2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.RemoteMeasurementService;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.measurement.internal.zzpm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallRunnableTest {
    final MeasurementService host = new MeasurementService(new AppMeasurementHost(RuntimeEnvironment.getApplication()));
    final RemoteMeasurementService remote = new RemoteMeasurementService();
    final zzp app = new zzp("app.id", "1.0");

    /**
     * Exact match against every message logged under the FA tag so far in the test.
     */
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void sendEvent() {
        zzbl event = new zzbl("click", new zzbg(new Bundle()), "app", 5L);
        host.remoteService = remote;
        new ServiceCallRunnable(host, app, false, event, "x").run();
        assertArrayEquals(new Object[]{"logEvent", event, app}, remote.received.get(0));
        assertEquals(1, host.dataSentCount);
        // With the flag true, nothing new reaches the remote and received stays at one entry, yet
        // dataSentCount still rises from 1 to 2.
        new ServiceCallRunnable(host, app, true, event, "x").run();
        assertEquals(1, remote.received.size());
        assertEquals(2, host.dataSentCount);
        host.remoteService = null;
        // With no remote service, the runnable logs the discard message instead of calling out.
        new ServiceCallRunnable(host, app, false, event, "x").run();
        assertTrue(logged("Discarding data. Failed to send event to service"));
    }

    @Test
    public void sendConditionalUserProperty() {
        zzag property = new zzag("app.id", "app", new zzpm("level", 3L));
        host.remoteService = remote;
        // A zzag payload is recorded as setConditionalUserProperty rather than logEvent.
        new ServiceCallRunnable(host, app, false, property, property).run();
        assertArrayEquals(new Object[]{"setConditionalUserProperty", property, app}, remote.received.get(0));
        assertEquals(1, host.dataSentCount);
        host.remoteService = null;
        new ServiceCallRunnable(host, app, false, property, property).run();
        assertTrue(logged("Discarding data. Failed to send conditional user property to service"));
    }
}
