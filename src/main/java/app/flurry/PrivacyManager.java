/*
 * Opens the privacy dashboard in a browser for a device session. It builds the dashboard uri with
 * the session id as a query parameter and starts a VIEW intent from the session config's context.
 * sessionConfig keeps the request that asked for the session.
 */
package app.flurry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryPrivacySession;

import app.support.DeviceSession;

/**
 * Opens the privacy dashboard for the session the request's config asked for.
 */
public final class PrivacyManager {
    static final String DASHBOARD_URL = "https://dashboard.flurry.com/secure/privacy";
    public final FlurryPrivacySession.Request sessionConfig;

    public PrivacyManager(FlurryPrivacySession.Request sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    /**
     * Shows the dashboard of the session in a browser.
     */
    public static void launchDashboard(DeviceSession session) {
        // Uri.Builder encodes the session id, so characters reserved in queries are escaped.
        Uri uri = Uri.parse(DASHBOARD_URL).buildUpon().appendQueryParameter("device_session_id", session.sessionId).build();
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, which the cast
        // context may not be.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Context)session.config.context).startActivity(intent);
    }
}
