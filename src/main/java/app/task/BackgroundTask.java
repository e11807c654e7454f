/*
 * Runs one of many small jobs chosen by an integer kind, with the job's inputs carried in three
 * untyped slots that each branch casts to the types it needs. The constructors fill the slots and
 * the kind; run() branches on the kind, either inline or through a private helper, and each job
 * reads its slots and hands its result to another object such as a result sink, a handler, a
 * logger or a measurement service. The jobs include ad settings loading and SDK initialization,
 * measurement event routing and app instance id lookups, cloud message acknowledgement, lifecycle
 * replay, a realtime write and a secure key-value storage method channel. Instances share no state
 * with each other; jobs share state only through the objects passed in, several of which are
 * locked while in use.
 */
package app.task;

import messaging.TaskRequest;
import messaging.ClientManager;
import messaging.InlineExecutor;
import messaging.LatchCountDown;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import adclient.AdInitListener;
import adclient.ClientConfig;
import adclient.InitializeTask;
import adclient.MobileAdsInitializer;

import adinternal.AdServices;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzbed;
import com.google.android.gms.internal.ads.zzbej;
import com.google.android.gms.internal.ads.zzbmk;
import com.google.android.gms.internal.ads.zzbpa;
import com.google.android.gms.internal.ads.zzbzg;
import com.google.android.gms.internal.ads.zzdsb;
import com.google.android.gms.internal.ads.zzdsf;
import com.google.android.gms.internal.measurement.zzad;
import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.internal.measurement.zzgc;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzig;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.measurement.internal.zzpm;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import adplugin.InitializationListener;

import adutil.AdSharedPreferenceManager;

import common.ToStringNode;
import common.JobServiceWrapper;

import futures.FutureUtils;

import core.DispatchRequest;
import core.DispatchHost;
import core.ExecutionListener;
import core.SecurePreferences;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import adsignals.ConsentRegistry;
import adsignals.ConsentEntry;
import adsignals.SignalCollector;

import org.json.JSONException;
import org.json.JSONObject;

import messaging.MethodResultSink;
import channel.MethodInvocation;

import app.tasks2.RemoteUploader;
import measurement.ReferrerClient;
import measurement.EventUtils;
import measurement.MeasurementScheduler;
import app.tasks2.JobCompletionCallback;
import app.tasks2.AppMeasurementHost;
import app.tasks2.ConsentType;
import app.tasks2.MeasurementService;
import measurement.EventNames;
import measurement.ReferrerRequest;
import app.tasks2.AppRuntime;
import measurement.ConfigStore;
import app.tasks2.AppLogger;

import adrequest.RequestConfig;
import adrequest.AdRequestData;
import adrequest.AdRequestDataBuilder;

import app.nodes.FutureSource;

import fonts.FontCallback;
import function.ValueConsumer;
import concurrent.ResultFuture;
import holders.RequestHolder;
import runtime.WorkKey;
import runtime.WriteCallback;
import adsupport.AdExecutors;
import adsupport.AdLog;
import adview.OverlayController;
import adquery.QueryCallback;
import adquery.QueryLoader;
import lifecycle.LifecycleState;
import checks.Preconditions;
import store.Registration;
import store.Registry;
import storage.StorageHandler;
import bridge.ChannelOwner;
import session.MessageBuilder;
import session.ClientSession;
import snapshot.CompletionListener;
import snapshot.ListenerHolder;
import connection.QueuedMessage;
import connection.SocketQueue;

public final class BackgroundTask implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * What each slot holds depends on kind; a slot of the wrong type for the chosen kind fails
     * with ClassCastException when run() reaches the cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds the kind-9 job that merges an action name and key/value pairs into the event logger's
     * map.
     */
    public BackgroundTask(zzdsb eventLogger, String action, Pair[] params) {
        this.kind = 9;
        this.first = eventLogger;
        this.second = action;
        this.third = params;
    }

    /**
     * Builds the kind-6 job that loads stored ad settings into the manager; the third slot holds
     * the name of the preferences file that job opens.
     */
    public BackgroundTask(AdSharedPreferenceManager adSharedPreferenceManager, Context context) {
        this.kind = 6;
        this.first = adSharedPreferenceManager;
        this.second = context;
        this.third = "admob";
    }

    /**
     * Mind the parameter order: the first argument lands in the third slot. callAndPostResult
     * relies on this when it passes itself first, so a call (this, consumer, value, 1) yields
     * first=consumer, second=value, third=this.
     */
    public BackgroundTask(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    // The trailing int only tells this overload apart from the one above.
    public BackgroundTask(Object first, Object second, Object third, int kind, int variant) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1: hands the stored value to the consumer; callAndPostResult builds this job so the
     * hand-off happens on the handler's thread.
     */
    private final void acceptValue() {
        ((ValueConsumer) this.first).accept(this.second);
    }

    /**
     * Kind 9: the map from zzc() is filled in place and then passed to zzg(), and only entries
     * with a non-empty key and a non-empty value are added. For example, action "click" with pairs
     * ("a","1") and ("b","") adds action=click and a=1 but skips b; a later pair with the same key
     * overwrites an earlier one.
     */
    private final void applyEventParams() {
        zzdsf eventLogger = (zzdsb) this.first;
        String action = (String) this.second;
        Pair[] params = (Pair[]) this.third;
        Map values = eventLogger.zzc();
        if (!TextUtils.isEmpty("action")) {
            if (!TextUtils.isEmpty(action)) {
                values.put("action", action);
            }
        }
        for (Pair pair : params) {
            String key = (String) pair.first;
            String value = (String) pair.second;
            if (!TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(value)) {
                    values.put(key, value);
                }
            }
        }
        eventLogger.zzg(values);
    }

    /**
     * Kind 0: forwards the retrieved typeface to the wrapper's delegate; when no delegate is set
     * the typeface is dropped without any report.
     */
    private final void applyTypeface() {
        Typeface typeface = (Typeface) this.second;
        FontCallback fontCallback = (FontCallback) ((JobServiceWrapper) this.first).delegate;
        if (fontCallback != null) {
            fontCallback.onFontRetrieved(typeface);
        }
    }

    /**
     * Kind 3: blocks the current thread until the future completes, so it must not run on a thread
     * the future itself needs in order to finish.
     */
    private final void awaitAndDispatch() {
        boolean result;
        try {
            result = ((Boolean) ((ResultFuture) this.third).get()).booleanValue();
        } catch (InterruptedException | ExecutionException unused) {
            // A failed or interrupted wait is reported as true, so the listener still hears back
            // once for this key.
            result = true;
        }
        ((ExecutionListener) this.first).onExecuted((WorkKey) this.second, result);
    }

    /**
     * Kind 2: runs the callable on the current thread, turns any exception into a null result,
     * then posts a kind-1 job so the consumer receives the result on the handler's thread; the
     * consumer cannot tell a null result from a failure.
     */
    private final void callAndPostResult() {
        Object result;
        try {
            result = ((Callable) this.first).call();
        } catch (Exception unused) {
            result = null;
        }
        ((Handler) this.third).post(new BackgroundTask(this, (ValueConsumer) this.second, result, 1));
    }

    /**
     * Kind 28: registers the entry in the registry while holding the shared registry lock, then
     * reports success with no value to the result sink after the lock is released.
     */
    private final void clearCachedValues() {
        synchronized (Registry.LOCK) {
            Registry.register((Registry) this.third, (Registration) this.first);
        }
        ((MethodResultSink) this.second).success(null);
    }

    /**
     * Kind 10: acknowledges a cloud message and counts down the latch in the third slot once the
     * acknowledgement task completes.
     */
    private final void completeMessageTask() {
        CloudMessage message = (CloudMessage) this.second;
        Intent intent = message.intent;
        String messageId = intent.getStringExtra("google.message_id");
        Task task;
        // The id comes from "google.message_id", falling back to "message_id"; when both are
        // missing or empty no request is sent and an already completed task is used, so the latch
        // is still counted down.
        if (TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId)) {
            task = Tasks.forResult(null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("google.message_id", messageId == null ? intent.getStringExtra("message_id") : messageId);
            Integer productId = null;
            // The product id is copied only when the extra is present, since getIntExtra returns
            // the default 0 for a missing extra and that 0 could not be told apart from a real id.
            if (intent.hasExtra("google.product_id")) {
                productId = intent.getIntExtra("google.product_id", 0);
            }
            if (productId != null) {
                bundle.putInt("google.product_id", productId);
            }
            Context context = (Context) this.first;
            bundle.putBoolean("supports_message_handled", true);
            ClientManager clientManager = ClientManager.getInstance(context);
            int requestId;
            // Request ids are read and incremented under the manager's monitor, so two jobs
            // running this code at once take different ids.
            synchronized (clientManager) {
                requestId = clientManager.nextRequestId++;
            }
            task = clientManager.send(new TaskRequest(requestId, 2, bundle, 0));
        }
        // The inline executor runs the listener on whichever thread completes the task, and that
        // listener counts down the latch passed in from the third slot.
        task.addOnCompleteListener(InlineExecutor.INSTANCE, new LatchCountDown((CountDownLatch) this.third));
    }

    private final void dispatchAction() {
        ((DispatchHost) this.first).dispatcher.dispatch((DispatchRequest) this.second, (ToStringNode) this.third);
    }

    /**
     * Kind 8: looks up a cached consent entry keyed by whether the view accepts third-party
     * cookies, delivering the request at once when an unexpired entry exists and otherwise
     * queueing it under that key.
     */
    private final void dispatchCookieKeyedRequest() {
        ConsentRegistry consentRegistry = (ConsentRegistry) this.first;
        Object view = this.second;
        Pair request = (Pair) this.third;
        consentRegistry.getClass();
        // Stays false when the view is not a WebView or no cookie manager is available, so all
        // such requests share the false key.
        boolean acceptsThirdPartyCookies = false;
        if (view instanceof WebView) {
            CookieManager cookieManager = AdServices.INSTANCE.webViewSupport.getCookieManager();
            if (cookieManager != null) {
                acceptsThirdPartyCookies = cookieManager.acceptThirdPartyCookies((WebView) view);
            }
        }
        Boolean key = Boolean.valueOf(acceptsThirdPartyCookies);
        ConsentEntry consentEntry = (ConsentEntry) consentRegistry.entries.get(key);
        if (consentEntry != null) {
            AdServices.INSTANCE.clock.getClass();
            // The entry is used only while its expiry is still in the future; an expired entry
            // falls through to the queue instead.
            if (consentEntry.expiresAtMillis > System.currentTimeMillis()) {
                consentRegistry.deliver(consentEntry, request, true);
                return;
            }
        }
        // The pending list for a key is created on first use; requests are appended in arrival
        // order and nothing in this method drains them.
        List list = (List) consentRegistry.pendingRequests.get(key);
        if (list == null) {
            list = new ArrayList();
            consentRegistry.pendingRequests.put(key, list);
        }
        list.add(request);
    }

    /**
     * Kind 11: replays on the callback each stage the recorded state has reached, in the order
     * onCreate, onStart, onResume, onStop, onDestroy. For example, state 3 calls onCreate, onStart
     * and onResume; state 5 calls all five; state 0 calls none.
     */
    private final void dispatchLifecycle() {
        // onCreate receives the saved bundle stored under the key in the second slot, or null when
        // no saved state was kept.
        if (((LifecycleState) this.third).state > 0) {
            ((com.google.android.gms.common.api.internal.LifecycleCallback) this.first).onCreate(((LifecycleState) this.third).savedState != null ? ((LifecycleState) this.third).savedState.getBundle((String) this.second) : null);
        }
        if (((LifecycleState) this.third).state >= 2) {
            ((com.google.android.gms.common.api.internal.LifecycleCallback) this.first).onStart();
        }
        if (((LifecycleState) this.third).state >= 3) {
            ((com.google.android.gms.common.api.internal.LifecycleCallback) this.first).onResume();
        }
        if (((LifecycleState) this.third).state >= 4) {
            ((com.google.android.gms.common.api.internal.LifecycleCallback) this.first).onStop();
        }
        if (((LifecycleState) this.third).state >= 5) {
            ((com.google.android.gms.common.api.internal.LifecycleCallback) this.first).onDestroy();
        }
    }

    /**
     * Kind 19: fetches the app instance id while holding the monitor of the AtomicReference; a
     * thread waiting on that reference is woken by the notify in the finally block and reads the
     * result from it.
     */
    private final void fetchAppInstanceId() {
        synchronized ((AtomicReference) this.first) {
            try {
                // Without analytics storage consent the cached and stored ids are cleared and the
                // reference is set to null instead of querying the service.
                if (((MeasurementService) this.third).storage().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    RemoteUploader remoteUploader = ((MeasurementService) this.third).remoteService;
                    // With no connected service the reference is left unchanged, and the return
                    // still passes through the finally block so waiters are woken.
                    if (remoteUploader == null) {
                        ((MeasurementService) this.third).logger().error.log("Failed to get app instance id");
                        return;
                    }
                    Preconditions.checkNotNull((zzp) this.second);
                    ((AtomicReference) this.first).set(remoteUploader.getAppInstanceId((zzp) this.second));
                    String appInstanceId = (String) ((AtomicReference) this.first).get();
                    // A null id from the service is placed in the reference but does not overwrite
                    // the cached or stored id.
                    if (appInstanceId != null) {
                        ((MeasurementService) this.third).identity().setCachedAppInstanceId(appInstanceId);
                        ((MeasurementService) this.third).storage().appInstanceId.set(appInstanceId);
                    }
                    ((MeasurementService) this.third).onDataSent();
                    return;
                }
                ((MeasurementService) this.third).logger().info.log("Analytics storage consent denied; will not get app instance id");
                ((MeasurementService) this.third).identity().setCachedAppInstanceId(null);
                ((MeasurementService) this.third).storage().appInstanceId.set(null);
                ((AtomicReference) this.first).set(null);
            } catch (RemoteException e) {
                ((MeasurementService) this.third).logger().error.logValue("Failed to get app instance id", e);
            } finally {
                ((AtomicReference) this.first).notify();
            }
        }
    }

    /**
     * Kind 20: the same lookup as kind 19, but the id is delivered through the callbacks object to
     * the receiver in the second slot instead of a shared reference; the finally block delivers
     * null when consent is denied, the service is missing or the call fails.
     */
    private final void fetchAppInstanceIdAndReport() {
        String appInstanceId = null;
        try {
            if (!((MeasurementService) this.third).storage().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                ((MeasurementService) this.third).logger().info.log("Analytics storage consent denied; will not get app instance id");
                ((MeasurementService) this.third).identity().setCachedAppInstanceId(null);
                ((MeasurementService) this.third).storage().appInstanceId.set(null);
                return;
            }
            RemoteUploader remoteUploader = ((MeasurementService) this.third).remoteService;
            if (remoteUploader == null) {
                ((MeasurementService) this.third).logger().error.log("Failed to get app instance id");
                return;
            }
            // Here the app parameters are in the first slot and the receiver in the second, the
            // reverse of kind 19.
            Preconditions.checkNotNull((zzp) this.first);
            appInstanceId = remoteUploader.getAppInstanceId((zzp) this.first);
            if (appInstanceId != null) {
                ((MeasurementService) this.third).identity().setCachedAppInstanceId(appInstanceId);
                ((MeasurementService) this.third).storage().appInstanceId.set(appInstanceId);
            }
            ((MeasurementService) this.third).onDataSent();
        } catch (RemoteException e) {
            ((MeasurementService) this.third).logger().error.logValue("Failed to get app instance id", e);
        } finally {
            ((MeasurementService) this.third).callbacks().returnString(appInstanceId, (zzdq) this.second);
        }
    }

    /**
     * Kind 12: checks at the start that it runs on the scheduler's thread, asks the service in the
     * first slot for the referrer of the request's package, and logs a missing service, a null
     * response or an exception's message. After a second thread check the method ends by throwing
     * IllegalStateException, which leaves run() too.
     */
    private final void handleInstallReferrer() {
        ReferrerRequest referrerRequest = (ReferrerRequest) this.third;
        ReferrerClient referrerClient = referrerRequest.client;
        String packageName = referrerRequest.packageName;
        zzbz referrerService = (zzbz) this.first;
        AppMeasurementHost host = referrerClient.host;
        MeasurementScheduler scheduler = host.scheduler;
        AppMeasurementHost.checkInitialized(scheduler);
        scheduler.checkThread();
        AppLogger logger = host.logger;
        if (referrerService == null) {
            AppMeasurementHost.checkInitialized(logger);
            logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", packageName);
            try {
                if (referrerService.zza(bundle) == null) {
                    AppMeasurementHost.checkInitialized(logger);
                    logger.error.log("Install Referrer Service returned a null response");
                }
            } catch (Exception e) {
                AppMeasurementHost.checkInitialized(logger);
                logger.error.logValue("Exception occurred while retrieving the Install Referrer", e.getMessage());
            }
        }
        AppMeasurementHost.checkInitialized(scheduler);
        scheduler.checkThread();
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Kind 6: copies each stored ad setting from the private "admob" preferences into the
     * manager's fields while holding the manager's lock, then calls onPreferencesLoaded() inside
     * the same lock.
     */
    private final void initializeAdSettings() {
        AdSharedPreferenceManager adSharedPreferenceManager = (AdSharedPreferenceManager) this.first;
        Context context = (Context) this.second;
        adSharedPreferenceManager.getClass();
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            synchronized (adSharedPreferenceManager.lock) {
                adSharedPreferenceManager.sharedPreferences = sharedPreferences;
                adSharedPreferenceManager.editor = editor;
                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                // Each read passes the field's current value as the default, so a key that was
                // never written leaves the in-memory value unchanged.
                adSharedPreferenceManager.useHttps = adSharedPreferenceManager.sharedPreferences.getBoolean("use_https", adSharedPreferenceManager.useHttps);
                adSharedPreferenceManager.contentUrlOptedOut = adSharedPreferenceManager.sharedPreferences.getBoolean("content_url_opted_out", adSharedPreferenceManager.contentUrlOptedOut);
                adSharedPreferenceManager.contentUrlHashes = adSharedPreferenceManager.sharedPreferences.getString("content_url_hashes", adSharedPreferenceManager.contentUrlHashes);
                adSharedPreferenceManager.gadIdless = adSharedPreferenceManager.sharedPreferences.getBoolean("gad_idless", adSharedPreferenceManager.gadIdless);
                adSharedPreferenceManager.contentVerticalOptedOut = adSharedPreferenceManager.sharedPreferences.getBoolean("content_vertical_opted_out", adSharedPreferenceManager.contentVerticalOptedOut);
                adSharedPreferenceManager.contentVerticalHashes = adSharedPreferenceManager.sharedPreferences.getString("content_vertical_hashes", adSharedPreferenceManager.contentVerticalHashes);
                adSharedPreferenceManager.versionCode = adSharedPreferenceManager.sharedPreferences.getInt("version_code", adSharedPreferenceManager.versionCode);
                // When the flag is on and the client's flags are loaded, the stored app settings are
                // replaced with an empty value and a timestamp of 0 rather than read back.
                if (((Boolean) zzbed.zzg.zze()).booleanValue()) {
                    if (ClientConfig.instance.flags.isLoaded()) {
                        adSharedPreferenceManager.appSettings = new zzbzg("", 0L);
                    } else {
                        adSharedPreferenceManager.appSettings = new zzbzg(adSharedPreferenceManager.sharedPreferences.getString("app_settings_json", adSharedPreferenceManager.appSettings.zzc()), adSharedPreferenceManager.sharedPreferences.getLong("app_settings_last_update_ms", adSharedPreferenceManager.appSettings.zza()));
                    }
                } else {
                    adSharedPreferenceManager.appSettings = new zzbzg(adSharedPreferenceManager.sharedPreferences.getString("app_settings_json", adSharedPreferenceManager.appSettings.zzc()), adSharedPreferenceManager.sharedPreferences.getLong("app_settings_last_update_ms", adSharedPreferenceManager.appSettings.zza()));
                }
                adSharedPreferenceManager.appLastBackgroundTimeMs = adSharedPreferenceManager.sharedPreferences.getLong("app_last_background_time_ms", adSharedPreferenceManager.appLastBackgroundTimeMs);
                adSharedPreferenceManager.requestInSessionCount = adSharedPreferenceManager.sharedPreferences.getInt("request_in_session_count", adSharedPreferenceManager.requestInSessionCount);
                adSharedPreferenceManager.firstAdRequestTimeMs = adSharedPreferenceManager.sharedPreferences.getLong("first_ad_req_time_ms", adSharedPreferenceManager.firstAdRequestTimeMs);
                adSharedPreferenceManager.neverPoolSlots = adSharedPreferenceManager.sharedPreferences.getStringSet("never_pool_slots", adSharedPreferenceManager.neverPoolSlots);
                adSharedPreferenceManager.displayCutout = adSharedPreferenceManager.sharedPreferences.getString("display_cutout", adSharedPreferenceManager.displayCutout);
                adSharedPreferenceManager.appMeasurementNpa = adSharedPreferenceManager.sharedPreferences.getInt("app_measurement_npa", adSharedPreferenceManager.appMeasurementNpa);
                adSharedPreferenceManager.sdAppMeasureNpa = adSharedPreferenceManager.sharedPreferences.getInt("sd_app_measure_npa", adSharedPreferenceManager.sdAppMeasureNpa);
                adSharedPreferenceManager.sdAppMeasureNpaTimestamp = adSharedPreferenceManager.sharedPreferences.getLong("sd_app_measure_npa_ts", adSharedPreferenceManager.sdAppMeasureNpaTimestamp);
                adSharedPreferenceManager.inspectorInfo = adSharedPreferenceManager.sharedPreferences.getString("inspector_info", adSharedPreferenceManager.inspectorInfo);
                adSharedPreferenceManager.linkedDevice = adSharedPreferenceManager.sharedPreferences.getBoolean("linked_device", adSharedPreferenceManager.linkedDevice);
                adSharedPreferenceManager.linkedAdUnit = adSharedPreferenceManager.sharedPreferences.getString("linked_ad_unit", adSharedPreferenceManager.linkedAdUnit);
                adSharedPreferenceManager.inspectorUiStorage = adSharedPreferenceManager.sharedPreferences.getString("inspector_ui_storage", adSharedPreferenceManager.inspectorUiStorage);
                adSharedPreferenceManager.tcString = adSharedPreferenceManager.sharedPreferences.getString("IABTCF_TCString", adSharedPreferenceManager.tcString);
                adSharedPreferenceManager.hasConsentForCookies = adSharedPreferenceManager.sharedPreferences.getInt("gad_has_consent_for_cookies", adSharedPreferenceManager.hasConsentForCookies);
                // A missing key parses as an empty object; a malformed JSON string leaves the
                // previous native settings in place and loading goes on.
                try {
                    adSharedPreferenceManager.nativeAdvancedSettings = new JSONObject(adSharedPreferenceManager.sharedPreferences.getString("native_advanced_settings", "{}"));
                } catch (JSONException e) {
                    AdLog.warn("Could not convert native advanced settings to json object", e);
                }
                adSharedPreferenceManager.onPreferencesLoaded();
            }
        } catch (Throwable error) {
            // Any failure, including an Error, is reported and logged but not rethrown; fields
            // read before the failure keep their new values, and onPreferencesLoaded() is not
            // reached.
            AdServices.INSTANCE.errorReporter.report(error, "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread");
            AdLog.error("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", error);
        }
    }

    /**
     * Kind 7: records in the caller's bundle whether the collector's WebView accepts third-party
     * cookies, false when no cookie manager is available, then loads a query using that bundle.
     */
    private final void loadAdWithCookies() {
        SignalCollector signalCollector = (SignalCollector) this.first;
        Bundle bundle = (Bundle) this.second;
        QueryCallback queryCallback = (QueryCallback) this.third;
        signalCollector.getClass();
        CookieManager cookieManager = AdServices.INSTANCE.webViewSupport.getCookieManager();
        boolean acceptThirdPartyCookies = cookieManager != null ? cookieManager.acceptThirdPartyCookies(signalCollector.webView) : false;
        bundle.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
        // The bundle is attached as network extras for the adapter class; it is the caller's own
        // bundle, so the added "accept_3p_cookie" flag stays in it after this returns.
        AdRequestDataBuilder builder = new AdRequestDataBuilder(2).addNetworkExtrasBundle(bundle, AdMobAdapter.class);
        QueryLoader.load(signalCollector.context, new AdRequestData(builder), queryCallback);
    }

    /**
     * Sends a failure to the result sink with the invocation's method name as the message and the
     * full stack trace text as details; the kind-25 storage job uses it for errors it cannot
     * recover from.
     */
    public final void reportException(Exception exception) {
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        ((MethodResultSink) this.second).error("Exception encountered", ((MethodInvocation) this.first).method, stringWriter.toString());
    }

    /**
     * Dispatches on kind: 0 to 23 each have their own branch, 24 throws a RuntimeException built
     * from the first two slots, 25 to 28 serve method channel jobs, and any other value, such as
     * 29 or -1, runs the ad SDK initialization.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int methodIndex = -1;
        // Set only inside the kind-25 branch after the call's options are loaded, so a failure
        // before that point is not treated as a reset.
        boolean resetOnError = false;
        if (kind == 0) {
            applyTypeface();
            return;
        }
        if (kind == 1) {
            acceptValue();
            return;
        }
        if (kind == 2) {
            callAndPostResult();
            return;
        }
        if (kind == 3) {
            awaitAndDispatch();
            return;
        }
        if (kind == 4) {
            dispatchAction();
            return;
        }
        if (kind == 5) {
            // Kind 5: passes the event and its parameters to the overlay's web view; when none is
            // attached the event is dropped.
            OverlayController overlayController = (OverlayController) this.first;
            String eventName = (String) this.second;
            Map params = (Map) this.third;
            zzbmk webView = overlayController.webView;
            if (webView != null) {
                webView.zzd(eventName, params);
                return;
            }
            return;
        }
        if (kind == 6) {
            initializeAdSettings();
            return;
        }
        if (kind == 7) {
            loadAdWithCookies();
            return;
        }
        if (kind == 8) {
            dispatchCookieKeyedRequest();
            return;
        }
        if (kind == 9) {
            applyEventParams();
            return;
        }
        // Declared here but used only by the kind-15 branch.
        zzb eesRuntime = null;
        if (kind == 10) {
            completeMessageTask();
            return;
        }
        if (kind == 11) {
            dispatchLifecycle();
            return;
        }
        if (kind == 12) {
            handleInstallReferrer();
            return;
        }
        if (kind == 13) {
            zzig.zza((zzig) this.first, (zzp) this.second, (zzae) this.third);
            return;
        }
        // Kind 14: on the worker thread, removes the conditional property when its G() returns
        // null and sets it otherwise.
        if (kind == 14) {
            ((zzig) this.third).a.verifyWorkerThread();
            if (((zzag) this.first).c.G() == null) {
                ((zzig) this.third).a.removeConditionalProperty((zzag) this.first, (zzp) this.second);
                return;
            } else {
                ((zzig) this.third).a.setConditionalProperty((zzag) this.first, (zzp) this.second);
                return;
            }
        }
        // Kind 15: routes an event through an optional per-app event editing runtime, then hands
        // each resulting event to T0 with the app parameters.
        if (kind == 15) {
            zzig handler = (zzig) this.third;
            zzbl event = (zzbl) this.first;
            handler.getClass();
            // A "_cmp" event with parameters whose "_cis" is "referrer broadcast" or "referrer
            // API" is replaced by a "_cmpx" event with the same parameters, and the rest of this
            // branch sees the renamed event.
            if ("_cmp".equals(event.a)) {
                zzbg eventParams = event.b;
                if ((eventParams == null ? 0 : eventParams.a.size()) != 0) {
                    String campaignSource = event.b.a.getString("_cis");
                    if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                        handler.a.logger().debug.logValue("Event has been filtered ", event.toString());
                        event = new zzbl("_cmpx", event.b, event.c, event.d);
                    }
                }
            }
            zzp app = (zzp) this.second;
            AppRuntime appRuntime = handler.a;
            ConfigStore configStore = appRuntime.configStore;
            EventUtils eventUtils = appRuntime.eventUtils;
            AppRuntime.requireInitialized(configStore);
            String appId = app.a;
            // The event goes to T0 unchanged when the app id is empty, when no config exists for
            // it or its zza() returns 0, or when no runtime is loaded for the app.
            if (TextUtils.isEmpty(appId)) {
                handler.T0(event, app);
            } else {
                zzgc.zzd eesConfig = configStore.eesConfigs.getOrDefault(appId, null);
                if (eesConfig == null || eesConfig.zza() == 0) {
                    handler.T0(event, app);
                } else {
                    appRuntime.logger().verbose.logValue("EES config found for", appId);
                    AppRuntime.requireInitialized(configStore);
                    if (!TextUtils.isEmpty(appId)) {
                        eesRuntime = configStore.eesRuntimes.get(appId);
                    }
                    if (eesRuntime == null) {
                        appRuntime.logger().verbose.logValue("EES not loaded for", appId);
                        handler.T0(event, app);
                    } else {
                        try {
                            AppRuntime.requireInitialized(eventUtils);
                            // Parameters are converted to a map and the name is translated from
                            // the internal to the public name list, keeping the original name when
                            // the list has no match.
                            Map params = EventUtils.bundleToMap(event.b.H(), true);
                            String mappedName = FutureUtils.translateName(event.a, EventNames.internalNames, EventNames.publicNames);
                            if (mappedName == null) {
                                mappedName = event.a;
                            }
                            // When the runtime accepts the event, either its edited copy or the
                            // original goes to T0, followed by any events the runtime created;
                            // when it does not, only the original goes on.
                            if (eesRuntime.zza(new zzad(mappedName, event.d, params))) {
                                if (eesRuntime.zzc()) {
                                    appRuntime.logger().verbose.logValue("EES edited event", event.a);
                                    AppRuntime.requireInitialized(eventUtils);
                                    handler.T0(EventUtils.toEvent(eesRuntime.zza().zzb()), app);
                                } else {
                                    handler.T0(event, app);
                                }
                                if (eesRuntime.zzb()) {
                                    for (zzad createdEvent : eesRuntime.zza().zzc()) {
                                        appRuntime.logger().verbose.logValue("EES logging created event", createdEvent.zzb());
                                        AppRuntime.requireInitialized(eventUtils);
                                        handler.T0(EventUtils.toEvent(createdEvent), app);
                                    }
                                }
                            } else {
                                appRuntime.logger().verbose.logValue("EES was not applied to event", event.a);
                                handler.T0(event, app);
                            }
                        } catch (zzc unused) {
                            // A runtime error is logged with the app id and event name, and the
                            // original event is still passed on.
                            appRuntime.logger().error.logValues(app.a, "EES error. appId, eventName", event.a);
                            appRuntime.logger().verbose.logValue("EES was not applied to event", event.a);
                            handler.T0(event, app);
                        }
                    }
                }
            }
            return;
        }
        // Kind 16: processes the event on the worker thread together with the string in the second
        // slot.
        if (kind == 16) {
            ((zzig) this.third).a.verifyWorkerThread();
            ((zzig) this.third).a.processEvent((zzbl) this.first, (String) this.second);
            return;
        }
        // Kind 17: on the worker thread, clears the user property when G() returns null and sets
        // it otherwise.
        if (kind == 17) {
            ((zzig) this.third).a.verifyWorkerThread();
            if (((zzpm) this.first).G() == null) {
                ((zzig) this.third).a.clearUserProperty(((zzpm) this.first).b, (zzp) this.second);
                return;
            } else {
                ((zzig) this.third).a.setUserProperty((zzpm) this.first, (zzp) this.second);
                return;
            }
        }
        // Without a connected service the upload status is discarded. onDataSent() runs only
        // after a successful update, and a RemoteException is logged with the row id.
        if (kind == 18) {
            MeasurementService measurementService = (MeasurementService) this.first;
            zzp app = (zzp) this.second;
            zzae uploadStatus = (zzae) this.third;
            RemoteUploader remoteUploader = measurementService.remoteService;
            if (remoteUploader == null) {
                measurementService.logger().error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                return;
            }
            try {
                remoteUploader.updateBatchUploadStatus(app, uploadStatus);
                measurementService.onDataSent();
                return;
            } catch (RemoteException e) {
                measurementService.logger().error.logValues(uploadStatus.a, "[sgtm] Failed to update batch upload status, rowId, exception", e);
                return;
            }
        }
        if (kind == 19) {
            fetchAppInstanceId();
            return;
        }
        if (kind == 20) {
            fetchAppInstanceIdAndReport();
            return;
        }
        // Kind 21: sends default event parameters to the connected service; without a service, or
        // on a remote failure, the failure is only logged and nothing here retries.
        if (kind == 21) {
            MeasurementService measurementService = (MeasurementService) this.third;
            RemoteUploader remoteUploader = measurementService.remoteService;
            if (remoteUploader == null) {
                measurementService.logger().error.log("Failed to send default event parameters to service");
                return;
            }
            try {
                Preconditions.checkNotNull((zzp) this.first);
                remoteUploader.setDefaultEventParameters((Bundle) this.second, (zzp) this.first);
                return;
            } catch (RemoteException e) {
                measurementService.logger().error.logValue("Failed to send default event parameters to service", e);
                return;
            }
        }
        // Kind 22: logs the finished upload and tells the job service's delegate that the job with
        // these parameters is done.
        if (kind == 22) {
            JobServiceWrapper jobServiceWrapper = (JobServiceWrapper) this.first;
            AppLogger logger = (AppLogger) this.second;
            JobParameters jobParameters = (JobParameters) this.third;
            logger.verbose.log("AppMeasurementJobService processed last upload request.");
            ((JobCompletionCallback) jobServiceWrapper.delegate).onJobFinished(jobParameters);
            return;
        }
        // Kind 23: writes the source's value to the path's segments with action "o", sending it
        // now when connected or queueing it otherwise.
        if (kind == 23) {
            RequestHolder repoAndPath = (RequestHolder) this.third;
            ClientSession databaseRepo = (ClientSession) repoAndPath.first;
            MessageBuilder databasePath = (MessageBuilder) repoAndPath.second;
            FutureSource futureSource = (FutureSource) this.first;
            CompletionListener completionListener = (CompletionListener) ((ListenerHolder) this.second).listener;
            SocketQueue serverConnection = databaseRepo.connection;
            ArrayList segments = databasePath.segments();
            Object value = futureSource.getValue(true);
            WriteCallback writeCallback = new WriteCallback(databaseRepo, databasePath, futureSource, completionListener);
            // The pending-writes flag is set before sending or queueing, so the idle check below
            // sees that a write is outstanding.
            serverConnection.writesPending = true;
            // While disconnected the message waits in pendingActions with the same callback, so
            // the completion listener is tied to whenever the queued message is sent.
            if (serverConnection.isConnected()) {
                serverConnection.sendAction(writeCallback, value, "o", segments);
            } else {
                serverConnection.pendingActions.add(new QueuedMessage("o", segments, value, writeCallback));
            }
            serverConnection.checkIdle();
            return;
        }
        // Kinds 24 to 28 are peeled off by these nested tests; reaching the innermost block means
        // the kind is outside 0 to 28.
        if (kind != 24) {
            if (kind != 25) {
                // Kind 26, handled just below this block, reports the second slot as a success to
                // the sink in the first slot.
                if (kind != 26) {
                    // Kind 27, handled just below this block, invokes the named channel method
                    // with the map as its arguments and no result callback.
                    if (kind != 27) {
                        if (kind != 28) {
                            // A listener arriving while initialization runs is queued; once
                            // initialization is done it is called at once with the current status;
                            // otherwise this job starts initialization and queues the listener. A
                            // null listener is allowed in each case.
                            Context context = (Context) this.first;
                            InitializationListener listener = (InitializationListener) this.second;
                            MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
                            synchronized (initializer.lock) {
                                if (initializer.initializing) {
                                    if (listener != null) {
                                        initializer.pendingListeners.add(listener);
                                    }
                                    return;
                                }
                                if (initializer.initialized) {
                                    if (listener != null) {
                                        listener.onInitializationComplete(initializer.getInitializationStatus());
                                    }
                                    return;
                                }
                                // The flag is set inside the lock, so only the first job to get
                                // here starts initialization and later ones take one of the
                                // branches above.
                                initializer.initializing = true;
                                if (listener != null) {
                                    initializer.pendingListeners.add(listener);
                                }
                            }
                            if (context == null) {
                                throw new IllegalArgumentException("Context cannot be null.");
                            }
                            // Setting manager setup failures are logged rather than thrown, so the
                            // remaining initialization steps still run.
                            synchronized (initializer.settingManagerLock) {
                                try {
                                    initializer.connectSettingManager(context);
                                    initializer.settingManager.zzs(new AdInitListener(initializer));
                                    initializer.settingManager.zzo(new zzbpa());
                                    RequestConfig requestConfig = initializer.requestConfiguration;
                                    // The request configuration is sent only when either tag
                                    // differs from -1; a failure to send it is logged and does not
                                    // stop setup.
                                    if (requestConfig.primaryTag != -1 || requestConfig.secondaryTag != -1) {
                                        try {
                                            initializer.settingManager.zzu(new zzfv(requestConfig));
                                        } catch (RemoteException e) {
                                            AdLog.error("Unable to set request configuration parcel.", e);
                                        }
                                    }
                                } catch (RemoteException e) {
                                    AdLog.warn("MobileAdsSettingManager initialization failed", e);
                                }
                                zzbcl.zza(context);
                                // With the first flag and the client flag, InitializeTask variant
                                // 0 runs on the background executor; with the second flag and the
                                // client flag, variant 1 runs on the worker executor; otherwise
                                // initialization runs on the calling thread while still holding
                                // the setting manager lock.
                                if (((Boolean) zzbej.zza.zze()).booleanValue() && ((Boolean) ClientConfig.instance.flags.get(zzbcl.zzkZ)).booleanValue()) {
                                    AdLog.info("Initializing on bg thread");
                                    AdExecutors.background.execute(new InitializeTask(initializer, context, 0));
                                } else if (((Boolean) zzbej.zzb.zze()).booleanValue() && ((Boolean) ClientConfig.instance.flags.get(zzbcl.zzkZ)).booleanValue()) {
                                    AdExecutors.worker.execute(new InitializeTask(initializer, context, 1));
                                } else {
                                    AdLog.info("Initializing on calling thread");
                                    initializer.initializeOnCurrentThread(context);
                                }
                            }
                            return;
                        }
                        // Kind 28 goes to clearCachedValues.
                        clearCachedValues();
                        return;
                    }
                    ((ChannelOwner) this.third).channel.invokeMethod((String) this.first, (HashMap) this.second, null);
                    return;
                }
                ((MethodResultSink) this.first).success(this.second);
                return;
            }
            // Kind 25: handles one secure storage method call from the invocation in the first
            // slot, using the handler in the third slot and replying through the sink in the
            // second.
            try {
                ((StorageHandler) this.third).storage.options = (Map) ((Map) ((MethodInvocation) this.first).arguments).get("options");
                // The call's options are stored first so the reset flag and the storage operations
                // below reflect this call's options.
                resetOnError = ((StorageHandler) this.third).storage.resetOnErrorEnabled();
                // An unknown method name leaves the index at -1 and is answered with
                // notImplemented.
                switch (((MethodInvocation) this.first).method) {
                    case "write":
                        methodIndex = 0;
                        break;
                    case "read":
                        methodIndex = 1;
                        break;
                    case "readAll":
                        methodIndex = 2;
                        break;
                    case "containsKey":
                        methodIndex = 3;
                        break;
                    case "delete":
                        methodIndex = 4;
                        break;
                    case "deleteAll":
                        methodIndex = 5;
                        break;
                }
                if (methodIndex == 0) {
                    String key = StorageHandler.keyFor((StorageHandler) this.third, (MethodInvocation) this.first);
                    StorageHandler writeHandler = (StorageHandler) this.third;
                    writeHandler.getClass();
                    String value = (String) ((Map) ((MethodInvocation) this.first).arguments).get("value");
                    // A missing or null value is answered with an error whose code is "null", and
                    // nothing is written.
                    if (value != null) {
                        ((StorageHandler) this.third).storage.write(key, value);
                        ((MethodResultSink) this.second).success(null);
                        return;
                    } else {
                        ((MethodResultSink) this.second).error("null", null, null);
                        return;
                    }
                }
                // A missing key is answered with null; a present value is decoded before replying
                // unless the storage keeps plain values.
                if (methodIndex == 1) {
                    String key = StorageHandler.keyFor((StorageHandler) this.third, (MethodInvocation) this.first);
                    SecurePreferences readStorage = ((StorageHandler) this.third).storage;
                    readStorage.ensureInitialized();
                    if (readStorage.preferences.contains(key)) {
                        readStorage.ensureInitialized();
                        String value = readStorage.preferences.getString(key, null);
                        if (!readStorage.storesPlainValues()) {
                            value = readStorage.decodeValue(value);
                        }
                        ((MethodResultSink) this.second).success(value);
                        return;
                    }
                    ((MethodResultSink) this.second).success(null);
                    return;
                }
                // readAll replies with whatever the storage returns.
                if (methodIndex == 2) {
                    ((MethodResultSink) this.second).success(((StorageHandler) this.third).storage.readAll());
                    return;
                }
                // containsKey replies with a Boolean from the preferences, without decoding
                // anything.
                if (methodIndex == 3) {
                    String key = StorageHandler.keyFor((StorageHandler) this.third, (MethodInvocation) this.first);
                    SecurePreferences containsStorage = ((StorageHandler) this.third).storage;
                    containsStorage.ensureInitialized();
                    ((MethodResultSink) this.second).success(Boolean.valueOf(containsStorage.preferences.contains(key)));
                    return;
                }
                if (methodIndex == 4) {
                    String key = StorageHandler.keyFor((StorageHandler) this.third, (MethodInvocation) this.first);
                    SecurePreferences deleteStorage = ((StorageHandler) this.third).storage;
                    deleteStorage.ensureInitialized();
                    // apply() writes to disk in the background, so success is sent before the
                    // removal is persisted.
                    SharedPreferences.Editor editor = deleteStorage.preferences.edit();
                    editor.remove(key);
                    editor.apply();
                    ((MethodResultSink) this.second).success(null);
                    return;
                }
                // Index 5 is deleteAll; every other index left here is unknown.
                if (methodIndex != 5) {
                    ((MethodResultSink) this.second).notImplemented();
                    return;
                } else {
                    ((StorageHandler) this.third).storage.deleteAll();
                    ((MethodResultSink) this.second).success(null);
                    return;
                }
            } catch (Exception e) {
                // A FileNotFoundException is only logged, and no reply is sent to the sink for
                // this call.
                if (e instanceof FileNotFoundException) {
                    Log.i("Creating sharedPrefs", e.getLocalizedMessage());
                    return;
                }
                // With reset on error enabled, all stored data is deleted and the call succeeds
                // with a reset message; if that deletion also fails, its exception is reported
                // instead of the original one.
                if (resetOnError) {
                    try {
                        ((StorageHandler) this.third).storage.deleteAll();
                        ((MethodResultSink) this.second).success("Data has been reset");
                        return;
                    } catch (Exception resetError) {
                        reportException(resetError);
                        return;
                    }
                }
                // Without reset on error the original exception is sent back as an error with its
                // stack trace.
                reportException(e);
                return;
            }
        }
        // Kind 24: throws with the message from the first slot and the cause from the second.
        throw new RuntimeException((String) this.first, (Throwable) this.second);
    }
}
