/*
 * Keeps one mutable setting whose listeners run in registration order when onValueChanged is
 * called. It also reads the installed Play services version.
 */
package app.tasks2;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One app setting with its change listeners, and the version of the installed measurement
 * service.
 */
public final class AppSettings {
    private final Context context;
    public String value;
    public final List<Runnable> listeners = new ArrayList<>();

    public AppSettings(Context context) {
        this.context = context;
    }

    /**
     * Callers must call this after changing value; assigning value alone notifies no one.
     */
    public void onValueChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /**
     * Play services' version code in thousands, 0 when it is not installed.
     */
    public int remoteServiceVersion() {
        try {
            // The long version code is divided by 1000 and then narrowed to int, so a code of
            // 234567890 gives 234567.
            return (int) (context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode() / 1000);
        } catch (PackageManager.NameNotFoundException exception) {
            // A missing package is reported as 0 rather than thrown.
            return 0;
        }
    }
}
