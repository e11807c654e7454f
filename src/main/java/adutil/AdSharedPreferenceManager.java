/*
 * Holds the ads client's persisted settings in memory with their defaults until loading fills them
 * in. Readers take lock for each field. Code that needs loaded values waits on the loaded latch,
 * which onPreferencesLoaded opens once.
 */
package adutil;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.zzbzg;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * The ads client's settings kept in the "admob" preferences, loaded in the background. Fields
 * are read and written under lock; loaded opens once every setting has been read.
 */
public final class AdSharedPreferenceManager {
    public final Object lock = new Object();
    /**
     * Count of one, so a single onPreferencesLoaded call releases every thread waiting in
     * loaded.await().
     */
    public final CountDownLatch loaded = new CountDownLatch(1);
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public boolean useHttps;
    /**
     * Opted out by default until the stored value is read.
     */
    public boolean contentUrlOptedOut = true;
    public String contentUrlHashes = "";
    public boolean gadIdless;
    public boolean contentVerticalOptedOut = true;
    public String contentVerticalHashes = "";
    /**
     * -1 marks a value not yet read or not stored; the other -1 defaults below follow the same
     * rule.
     */
    public int versionCode = -1;
    public zzbzg appSettings = new zzbzg("", 0L);
    public long appLastBackgroundTimeMs;
    public int requestInSessionCount = -1;
    public long firstAdRequestTimeMs;
    /**
     * Empty until loaded; Collections.emptySet is immutable, so the field must be replaced, not
     * added to.
     */
    public Set<String> neverPoolSlots = Collections.emptySet();
    public String displayCutout = "";
    public int appMeasurementNpa = -1;
    public int sdAppMeasureNpa = -1;
    public long sdAppMeasureNpaTimestamp;
    public String inspectorInfo = "{}";
    public boolean linkedDevice;
    public String linkedAdUnit = "";
    public String inspectorUiStorage = "{}";
    public String tcString;
    public int hasConsentForCookies = -1;
    public JSONObject nativeAdvancedSettings = new JSONObject();

    /**
     * After the first call the count is zero, so later calls have no effect.
     */
    public void onPreferencesLoaded() {
        loaded.countDown();
    }
}
