/*
 * Covers most BackgroundTask kinds, from -1 and 0 to 29. Each test builds a task from up to three
 * objects and a kind, runs it on the test thread and checks the side effect. The test class itself
 * implements MethodResultSink and QueryCallback and can be passed in as a result target. All of
 * its callbacks, like consumer, append to got, so a test asserts what happened by comparing got
 * with an ordered list. A few tests use the constructors that take two or three arguments or no
 * kind.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.*;
import android.util.Pair;
import android.webkit.WebView;
import adclient.MobileAdsInitializer;
import adsignals.ConsentEntry;
import adsignals.ConsentRegistry;
import adsignals.SignalCollector;
import adutil.AdSharedPreferenceManager;
import adview.OverlayController;
import adinternal.AdServices;
import adquery.QueryCallback;
import bridge.ChannelOwner;
import channel.MethodChannelHost;
import channel.MethodInvocation;
import common.JobServiceWrapper;
import common.ToStringNode;
import concurrent.ResultFuture;
import core.DispatchHost;
import core.DispatchRequest;
import core.ExecutionListener;
import core.SecurePreferences;
import fonts.FontCallback;
import function.ValueConsumer;
import lifecycle.LifecycleState;
import messaging.ClientManager;
import messaging.MethodResultSink;
import runtime.WorkKey;
import storage.StorageHandler;
import store.Registration;
import store.Registry;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzcex;
import com.google.android.gms.internal.ads.zzdsb;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest implements MethodResultSink, QueryCallback {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared log of callback values. Tests that need a clean slate call got.clear().
     */
    final List<Object> got = new ArrayList<>();
    final ValueConsumer consumer = got::add;
    /**
     * The id "w" is the prefix that await expects in listener output, and the key that dispatch
     * looks up.
     */
    final WorkKey key = new WorkKey("w");

    public void success(Object result) {
        got.add(result);
    }

    public void error(String code, String message, Object details) {
        // Records code, message and whether details were present as one "code|message|bool"
        // string; secureStorage expects forms such as "null|null|false".
        got.add(code + "|" + message + "|" + (details != null));
    }

    public void notImplemented() {
        got.add("notImplemented");
    }

    public void onSuccess(String query) {
        got.add(query);
    }

    public void onFailure(String error) {
        got.add(error);
    }

    /**
     * Always passes 0 as the fifth constructor argument.
     */
    static BackgroundTask task(Object first, Object second, Object third, int kind) {
        return new BackgroundTask(first, second, third, kind, 0);
    }

    @Test
    public void font() {
        task(new JobServiceWrapper((FontCallback) got::add), Typeface.DEFAULT, null, 0).run();
        // A wrapper holding a null callback is tolerated and adds nothing, so got holds the
        // Typeface once.
        task(new JobServiceWrapper(null), Typeface.DEFAULT, null, 0).run();
        assertEquals(List.of(Typeface.DEFAULT), got);
    }

    @Test
    public void valueCallAndPost() {
        // Kind 1 passes the value to the consumer at once, on the calling thread.
        task(consumer, "v", null, 1).run();
        Handler main = new Handler(Looper.getMainLooper());
        // Kind 2, built with the four-argument constructor, runs the Callable and posts its result
        // to the handler. A throwing Callable posts null instead, so nothing beyond "v" shows up
        // until the looper is idled.
        new BackgroundTask(main, (Callable) () -> "r", consumer, 2).run();
        new BackgroundTask(main, (Callable) () -> {
            throw new Exception();
        }, consumer, 2).run();
        assertEquals(List.of("v"), got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("v", "r", null), got);
    }

    @Test
    public void await() {
        ResultFuture<Boolean> done = new ResultFuture<>();
        done.complete(false);
        ResultFuture<Boolean> failed = new ResultFuture<>();
        failed.completeExceptionally(new IllegalStateException());
        ExecutionListener listener = (k, r) -> got.add(k.id + r);
        // The listener receives the key and a boolean: false for a normally completed future, and
        // true for one completed with an exception.
        new BackgroundTask(done, listener, key, 3).run();
        new BackgroundTask(failed, listener, key, 3).run();
        assertEquals(List.of("wfalse", "wtrue"), got);
    }

    @Test
    public void dispatch() {
        DispatchHost host = new DispatchHost();
        ToStringNode node = new ToStringNode();
        task(host, new DispatchRequest(key), node, 4).run();
        // A second, distinct WorkKey with the same id does not replace the first entry, so running
        // still maps key to node and holds one entry.
        task(host, new DispatchRequest(new WorkKey("w")), new ToStringNode(), 4).run();
        assertSame(node, host.dispatcher.running.get(key));
        assertEquals(1, host.dispatcher.running.size());
    }

    @Test
    public void overlayEvent() {
        OverlayController overlay = new OverlayController();
        // With no webView set, the event is dropped. Once one is set, it records the name and the
        // map's toString.
        task(overlay, "onShow", Map.of("a", 1), 5).run();
        overlay.webView = new zzcex();
        task(overlay, "onShow", Map.of("a", 1), 5).run();
        assertEquals(List.of("onShow {a=1}"), overlay.webView.events);
    }

    @Test
    public void adSettings() {
        SharedPreferences prefs = context.getSharedPreferences("admob", 0);
        // Preferences for the first load: a version code, malformed native settings JSON and empty
        // app settings JSON.
        prefs.edit().putInt("version_code", 7).putString("native_advanced_settings", "{bad").putString("app_settings_json", "{}").commit();
        AdSharedPreferenceManager manager = new AdSharedPreferenceManager();
        manager.displayCutout = "kept";
        // The two-argument constructor loads the manager's state from preferences.
        new BackgroundTask(manager, context).run();
        assertEquals(7, manager.versionCode);
        // A field the preferences don't hold keeps its prior value.
        assertEquals("kept", manager.displayCutout);
        assertEquals("{}", manager.appSettings.zzc());
        // The malformed "{bad" does not stop the load: nativeAdvancedSettings is left empty and
        // the loaded latch still reaches zero.
        assertEquals(0, manager.nativeAdvancedSettings.length());
        assertEquals(0, manager.loaded.getCount());
        context.getSharedPreferences("google_ads_flags", 0).edit().putBoolean("gads:app_settings_reset", true).commit();
        zzbcl.zza(context);
        // With the reset flag stored, zzbcl.zza called and a non-numeric first_ad_req_time_ms, the
        // next load fails.
        prefs.edit().putString("first_ad_req_time_ms", "x").commit();
        AdSharedPreferenceManager failing = new AdSharedPreferenceManager();
        new BackgroundTask(failing, context).run();
        assertEquals("", failing.appSettings.zzc());
        // The failed load leaves appSettings empty, never counts down loaded, and sends a report
        // prefixed "AdSharedPreferenceManagerImpl" to the shared error reporter.
        assertEquals(1, failing.loaded.getCount());
        assertTrue(AdServices.INSTANCE.errorReporter.reports.get(0).startsWith("AdSharedPreferenceManagerImpl"));
    }

    @Test
    public void adQuery() {
        Bundle bundle = new Bundle();
        // Kind 7 writes accept_3p_cookie=false into the given Bundle and reports the built query
        // JSON through onSuccess.
        task(new SignalCollector(context, new WebView(context)), bundle, this, 7).run();
        assertFalse(bundle.getBoolean("accept_3p_cookie", true));
        assertEquals("{\"format\":2,\"extras\":{\"com.google.ads.mediation.admob.AdMobAdapter\":{\"accept_3p_cookie\":false}}}", got.get(0));
    }

    @Test
    public void consentRequest() {
        ConsentRegistry registry = new ConsentRegistry();
        // An entry that expires a minute from now still counts as valid.
        ConsentEntry entry = new ConsentEntry("c", System.currentTimeMillis() + 60000);
        registry.entries.put(false, entry);
        // A valid entry stored under false is delivered at once as Pair(entry, true).
        task(registry, "view", Pair.create(consumer, "r1"), 8).run();
        assertEquals(List.of(Pair.create(entry, true)), got);
        // An entry with expiry 0 has already expired, so the request is queued under false instead
        // of answered.
        registry.entries.put(false, new ConsentEntry("old", 0));
        Pair request = Pair.create(consumer, "r2");
        task(registry, null, request, 8).run();
        assertEquals(List.of(request), registry.pendingRequests.get(false));
    }

    @Test
    public void eventParams() {
        zzdsb logger = new zzdsb();
        // The three-argument constructor sends the pairs as one map. The empty value for "e" is
        // dropped, and the later "k" overwrites "1" with "2".
        new BackgroundTask(logger, "tap", new Pair[]{new Pair("k", "1"), new Pair("e", ""), new Pair("action", "x"), new Pair("k", "2")}).run();
        assertEquals(Map.of("action", "x", "k", "2"), logger.sent.get(0));
    }

    @Test
    public void messageAck() {
        ClientManager manager = ClientManager.getInstance(context);
        Intent intent = new Intent().putExtra("message_id", "m1").putExtra("google.product_id", 0);
        CountDownLatch latch = new CountDownLatch(2);
        // Kind 10 sends an acknowledgement Bundle carrying the message id and product id,
        // supports_message_handled, what 2, and the request id just issued (nextRequestId - 1).
        task(context, new CloudMessage(intent), latch, 10).run();
        int count = manager.service.requests.size();
        Bundle sent = manager.service.requests.get(count - 1);
        assertEquals("m1", sent.getString("google.message_id"));
        assertEquals(0, sent.getInt("google.product_id", -1));
        assertTrue(sent.getBoolean("supports_message_handled"));
        assertEquals(2, sent.getInt("what"));
        assertEquals(manager.nextRequestId - 1, sent.getInt("id"));
        // An intent without a message id sends nothing, yet each run counts the latch down, so it
        // goes from 2 to 0.
        task(context, new CloudMessage(new Intent()), latch, 10).run();
        assertEquals(count, manager.service.requests.size());
        assertEquals(0, latch.getCount());
    }

    @Test
    public void lifecycle() {
        LifecycleCallback callback = new LifecycleCallback(null) {
            public void onCreate(Bundle saved) {
                got.add(saved);
            }

            public void onStart() {
                got.add("start");
            }

            public void onResume() {
                got.add("resume");
            }

            public void onStop() {
                got.add("stop");
            }
        };
        LifecycleState state = new LifecycleState();
        // State 4 drives the callback from onCreate through onStop. onCreate receives the Bundle
        // stored under the given key.
        state.state = 4;
        Bundle own = new Bundle();
        state.savedState = new Bundle();
        state.savedState.putBundle("key", own);
        task(callback, "key", state, 11).run();
        // State 1 calls only onCreate, and the key missing from savedState yields null. That makes
        // the expected order own, start, resume, stop, null.
        state.state = 1;
        task(callback, "other", state, 11).run();
        assertEquals(asList(own, "start", "resume", "stop", null), got);
    }

    @Test
    public void throwsWithCause() {
        Exception cause = new Exception();
        // Kind 24 throws a RuntimeException whose message is the first argument and whose cause is
        // the second.
        RuntimeException e = assertThrows(RuntimeException.class, () -> task("boom", cause, null, 24).run());
        assertEquals("boom", e.getMessage());
        assertSame(cause, e.getCause());
    }

    void call(StorageHandler handler, String method, Map args) {
        // Kind 25 routes the invocation to the handler and reports its outcome to this test
        // through success, error or notImplemented.
        task(new MethodInvocation(method, args), this, handler, 25).run();
    }

    @Test
    public void secureStorage() {
        StorageHandler handler = new StorageHandler(new SecurePreferences(context));
        Map args = new HashMap(Map.of("key", "a", "value", "1"));
        call(handler, "write", args);
        // The stored preference values never include the plain "1", so what is stored differs from
        // the written value.
        assertFalse(handler.storage.preferences.getAll().containsValue("1"));
        call(handler, "read", args);
        call(handler, "containsKey", args);
        call(handler, "readAll", args);
        // A write without "value" fails with null code and message and no details.
        call(handler, "write", Map.of("key", "b"));
        call(handler, "delete", args);
        call(handler, "read", args);
        call(handler, "nope", args);
        // Expected in order: write null, read "1", containsKey true, readAll {a=1}, failed write,
        // delete null, read after delete null, unknown method notImplemented.
        assertEquals(asList(null, "1", true, Map.of("a", "1"), "null|null|false", null, null, "notImplemented"), got);
        got.clear();
        // Puts a raw value straight under the storage's prefixed key, bypassing the handler, so
        // the next read fails.
        handler.storage.preferences.edit().putString("secure_storage_a", "not sealed").commit();
        call(handler, "read", args);
        // With resetOnError "true", the same failing read reports success with "Data has been
        // reset" and empties the preferences. Without it, the read reports an error with details.
        args.put("options", Map.of("resetOnError", "true"));
        call(handler, "read", args);
        assertEquals(List.of("Exception encountered|read|true", "Data has been reset"), got);
        assertTrue(handler.storage.preferences.getAll().isEmpty());
    }

    @Test
    public void resultChannelAndRegistry() {
        // Kind 26 calls success("ok") on the given sink.
        task(this, "ok", null, 26).run();
        DartMessenger messenger = new DartMessenger();
        // Kind 27 sends the method name and arguments as JSON on the owner's "ads" channel,
        // prefixed by the channel name.
        task("onAd", new HashMap(Map.of("id", 1)), new ChannelOwner(new MethodChannelHost(messenger, "ads")), 27).run();
        assertEquals(List.of("ads {\"method\":\"onAd\",\"args\":{\"id\":1}}"), messenger.received);
        Registry registry = new Registry();
        Registration registration = new Registration("r");
        // Kind 28 adds the registration to the registry and reports success with null, which makes
        // got end with "ok", null.
        task(registration, this, registry, 28).run();
        assertEquals(List.of(registration), registry.registrations);
        assertEquals(asList("ok", null), got);
    }

    @Test
    public void adsInitialize() {
        MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
        adplugin.InitializationListener listener = got::add;
        initializer.initializing = true;
        // While initialization is in progress, kind -1 only queues the listener and does not call
        // it.
        task(context, listener, null, -1).run();
        assertEquals(List.of(listener), initializer.pendingListeners);
        initializer.initializing = false;
        initializer.pendingListeners.clear();
        // Once initialization is done, each kind 29 run reports to the listener, so two runs give
        // two entries. The second is a status map marking the ads adapter "READY".
        task(context, listener, null, 29).run();
        task(context, listener, null, 29).run();
        assertEquals(2, got.size());
        assertEquals("READY", ((Map) got.get(1)).get("com.google.android.gms.ads.MobileAds"));
        initializer.initialized = false;
        // After initialized is cleared, a null context is rejected with IllegalArgumentException.
        assertEquals("Context cannot be null.", assertThrows(IllegalArgumentException.class, () -> task(null, null, null, 29).run()).getMessage());
    }
}
