/*
 * Runs a short demonstration under Robolectric. A measurement service gets a
 * RemoteMeasurementService, one ServiceCallRunnable per event name is run directly on the test
 * thread, and every call the remote service recorded in its received list is then printed.
 */
package app;

import android.os.Bundle;

import app.tasks2.AppMeasurementHost;
import app.tasks2.MeasurementService;
import app.tasks2.ServiceCallRunnable;

import com.google.android.gms.measurement.internal.RemoteMeasurementService;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's example: runs a few jobs with the library's real classes and prints what they gave.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MeasurementService service = new MeasurementService(new AppMeasurementHost(RuntimeEnvironment.getApplication()));
        RemoteMeasurementService remote = new RemoteMeasurementService();
        // This replaces the service's own remote service, so the calls can be read back from
        // remote.received afterwards.
        service.remoteService = remote;
        zzp app = new zzp("com.example.app", "1.0");
        for (String name : new String[]{"app_open", "purchase"}) {
            // run is called directly rather than through an executor, so both runnables have
            // finished before the printing loop starts.
            new ServiceCallRunnable(service, app, false, new zzbl(name, new zzbg(new Bundle()), "app", 1L), null).run();
        }
        for (Object[] call : remote.received) {
            System.out.println("remote service received " + Arrays.toString(call));
        }
    }
}
