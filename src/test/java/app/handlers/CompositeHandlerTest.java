/*
 * Robolectric tests for CompositeHandler, whose constructors choose a behavior from the argument
 * types and a kind number. Each test builds a handler over one target and checks its results by
 * assertion, through the shared got list or through captured Android logs. Some tests first reset
 * static state (the singleton, SdkState.initialized, security providers) because it outlives a
 * single test.
 */
package app.handlers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.view.*;
import androidx.appcompat.widget.*;
import app.appcheck.TokenError;
import app.auth.TotpEnrollment;
import app.changes.ChildChange;
import app.clip.ClipEntry;
import app.consumer.ConsumerSink;
import app.engine.*;
import app.flurry.*;
import com.flurry.android.FlurryPrivacySession;
import app.lmd.LmdOverlayListener;
import app.menu.*;
import app.messenger.Connection;
import app.nodes.*;
import app.overlay.FlagConstants;
import app.path.IndexBuilder;
import app.support.ToolbarWrapper;
import app.tasks2.AppMeasurementHost;
import app.tasks2.NetworkCallback;
import app.tokens.TokenResult;
import app.typeface.FontEntry;
import app.window.ListenerRegistration;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.measurement.internal.*;
import com.google.android.gms.tasks.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.protobuf.*;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import keystore.AndroidKeyStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CompositeHandlerTest {
    /**
     * The Robolectric application, used for resources, shared preferences and started intents.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects whatever the handlers' callbacks pass on; JUnit creates a new test instance for
     * each method, so the list starts empty in every test.
     */
    final List<Object> got = new ArrayList<>();

    /**
     * Checks that every text appears inside some captured log message. The text is also the
     * failure message, so a failing assertion names what was missing.
     */
    static void logged(String... texts) {
        for (String t : texts) {
            assertTrue(t, ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(t)));
        }
    }

    @Test
    public void getInstance() {
        // Both statics are cleared so getInstance takes its first-call path even if another test
        // already ran it.
        CompositeHandler.instance = null;
        SdkState.initialized.set(false);
        // Two calls must return one object, and that object has kind 0; with the SDK flagged
        // uninitialized, the initialization warning is expected in the log.
        assertSame(CompositeHandler.getInstance(), CompositeHandler.getInstance());
        assertEquals(0, CompositeHandler.instance.kind);
        logged("Flurry SDK must be initialized");
    }

    @Test
    public void getStringOrDefault() {
        EventInterceptor config = EventInterceptor.getInstance();
        config.load();
        // The cache holds a=1 for the default scope, while the source config holds a=9 and b=2.
        config.cache.entries.put(ConfigScope.DEFAULT, Map.of("a", new ValueEntry("1")));
        config.source.config = new DefaultConfig();
        config.source.config.values.putAll(Map.of("a", new ValueEntry("9"), "b", new ValueEntry("2")));
        CompositeHandler h = new CompositeHandler(0);
        // "12x" traces as a from the cache (1, beating the config's 9), b from the config (2), and
        // c from neither, so the default x.
        assertEquals("12x", h.getStringOrDefault("a", "x") + h.getStringOrDefault("b", "x") + h.getStringOrDefault("c", "x"));
        // The handler's toString is expected to be the config's own.
        assertEquals(config.toString(), h.toString());
    }

    @Test
    public void contentInfo() {
        ClipData clip = ClipData.newPlainText("l", "t");
        ContentInfo info = new ContentInfo.Builder(clip, 1).setFlags(1).build();
        CompositeHandler h = new CompositeHandler(info);
        // Flags and source are both 1 from the builder, and toString wraps the info's own string
        // in "ContentInfoCompat{...}".
        assertEquals(List.of(clip, 1, 1, info, "ContentInfoCompat{" + info + "}"), List.of(h.getClip(), h.getFlags(), h.getSource(), h.getContentInfo(), h.toString()));
        // The cast picks the ContentInfo constructor, which rejects null.
        assertThrows(NullPointerException.class, () -> new CompositeHandler((ContentInfo)null));
    }

    @Test
    public void clip() {
        Uri uri = Uri.parse("content://a/1");
        ClipDescription d = new ClipDescription("d", new String[0]);
        ClipEntry e = (ClipEntry)new CompositeHandler(uri, d, Uri.EMPTY).target;
        // The three-argument constructor stores its arguments, in the same order, in a ClipEntry
        // target.
        assertEquals(List.of(uri, d, Uri.EMPTY), List.of(e.contentUri, e.description, e.linkUri));
    }

    @Test
    public void installKey() throws Exception {
        // With the provider removed, a kind 12 handler has no key store, and its target is null.
        Security.removeProvider("AndroidKeyStore");
        assertNull(new CompositeHandler(12).target);
        AndroidKeyStoreProvider.install();
        Key key = ((KeyStore)new CompositeHandler(12).target).getKey("fl.install.id.sec.key", null);
        assertEquals("AES", key.getAlgorithm());
        // A second handler gets the very same key object, so the key under that alias is created
        // once and then reused.
        assertSame(key, ((KeyStore)new CompositeHandler(12).target).getKey("fl.install.id.sec.key", null));
    }

    public static class Extension {
        /**
         * Starts with a "" placeholder, so the listener the handler adds sits at index 1 and
         * removal can be checked as a return to just [""].
         */
        public final List<Object> listeners = new ArrayList<>(List.of(""));

        public void addWindowLayoutInfoListener(Activity activity, Consumer<Object> listener) {
            listeners.add(listener);
        }

        public void removeWindowLayoutInfoListener(Consumer<Object> listener) {
            listeners.remove(listener);
        }
    }

    @Test
    public void windowLayout() throws Exception {
        Extension x = new Extension();
        // The handler registers a listener with the extension that forwards layout info to
        // got::add.
        ListenerRegistration registration = new CompositeHandler(getClass().getClassLoader())
                .addWindowLayoutListener(x, got::add, Robolectric.buildActivity(Activity.class).get(), new ConsumerSink(String.class));
        ((Consumer<Object>)x.listeners.get(1)).accept("info");
        // Invoking the registered listener with "info" reaches got unchanged.
        assertEquals(List.of("info"), got);
        registration.remove();
        // remove() unregisters that same listener object from the extension.
        assertEquals(List.of(""), x.listeners);
    }

    @Test
    public void ropeBalance() {
        CompositeHandler h = new CompositeHandler((Object)null);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // Each piece is i % 7 + 1 bytes of value i, for example 6 bytes of 5 when i is 5.
        for (int i = 1; i < 30; i++) {
            byte[] bytes = new byte[i % 7 + 1];
            Arrays.fill(bytes, (byte)i);
            all.writeBytes(bytes);
            ByteString piece = ByteString.copyFrom(bytes);
            // When i is a multiple of 5, seven single-byte ropes, 7 down to 1, are appended to
            // make a deeper rope; all records the same bytes in the same order.
            for (int k = i % 5 == 0 ? 7 : 0; k > 0; k--) {
                piece = new RopeByteString(piece, ByteString.copyFrom(new byte[]{(byte)k}));
                all.write(k);
            }
            h.balance(piece);
        }
        // After balancing, the target is a stack of pieces whose top is the rightmost part.
        ArrayDeque<ByteString> stack = (ArrayDeque<ByteString>)h.target;
        ByteString rope = stack.pop();
        while (!stack.isEmpty()) {
            // Popping and joining each next piece on the left rebuilds the whole rope, which must
            // match all byte for byte and be balanced.
            rope = new RopeByteString(stack.pop(), rope);
        }
        assertArrayEquals(all.toByteArray(), rope.toByteArray());
        assertTrue(rope.isBalanced());
        // A ByteString that is neither of the known kinds must be rejected with
        // IllegalArgumentException.
        ByteString odd = new ByteString() {
            public int size() { return 0; }
            public boolean isBalanced() { return false; }
            public byte[] toByteArray() { return null; }
        };
        assertTrue(assertThrows(IllegalArgumentException.class, () -> h.balance(odd)).getMessage().startsWith("Has a new type of ByteString"));
    }

    @Test
    public void menus() {
        MenuBuilder root = new MenuBuilder(app);
        SubMenuBuilder sub = new SubMenuBuilder(app, root, root.add("i"));
        ActionMenuPresenter p = new ActionMenuPresenter();
        p.menu = root;
        // The callback records every menu it is told about and, since got.add returns true,
        // reports opening a submenu as handled.
        p.callback = new BaseMeasurementService() {
            public void onMenuClosed(MenuBuilder menu, boolean all) { got.add(menu); }
            public boolean onOpenSubMenu(MenuBuilder menu) { return got.add(menu); }
        };
        CompositeHandler h = new CompositeHandler(p, 3);
        // The root menu is refused without reaching the callback, while the submenu is passed on.
        // Closing it passes sub again, which gives the first two entries of got.
        assertFalse(h.onOpenSubMenu(root));
        assertTrue(h.onOpenSubMenu(sub));
        h.onMenuClosed(sub, true);
        Window window = Robolectric.buildActivity(Activity.class).get().getWindow();
        // The proxy records each window callback's method name with its first argument, then
        // returns false for boolean methods and null for the rest. && binds tighter than ?:, and
        // got.add always returns true.
        window.setCallback((Window.Callback)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Window.Callback.class},
                (x, m, a) -> got.add(m.getName() + a[0]) && m.getReturnType() == boolean.class ? false : null));
        // Kind 2 over a toolbar wrapper reports menu events to the window callback with panel id
        // 108, giving "onMenuOpened108" and "onPanelClosed108".
        h = new CompositeHandler(new ToolbarWrapper(window), 2);
        assertTrue(h.onOpenSubMenu(sub));
        h.onMenuClosed(root, false);
        assertEquals(List.of(sub, sub, "onMenuOpened108", "onPanelClosed108"), got);
    }

    @Test
    public void deferredDeepLink() {
        AppMeasurementHost host = new AppMeasurementHost(app);
        RemoteMeasurementService remote = new RemoteMeasurementService();
        host.measurementService.remoteService = remote;
        CompositeHandler h = new CompositeHandler(host, 18);
        // Three 204 responses (no body, unparsable JSON, and a deep link without gclid or gbraid),
        // then a 500; each produces one of the logged messages.
        for (String body : new String[]{null, "{", "{'deeplink':'app://x'}"}) {
            h.onNetworkResponse("u", 204, null, body == null ? null : body.getBytes(), null);
        }
        h.onNetworkResponse("u", 500, null, null, null);
        logged("failed. response, exception: 500, null", "response empty.", "Failed to parse", "validation failed. gclid, gbraid, deep link: , , app://x");
        // After these responses the handler has marked the deferred deep link as retrieved.
        assertTrue(host.settings.deepLinkRetrieved.get());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://x")), new ResolveInfo());
        h.onNetworkResponse("u", 304, null, "{'deeplink':'app://x','gclid':'g','gad_source':'1','timestamp':2.5}".getBytes(), null);
        // Only deeplink and timestamp are stored, with the double 2.5 kept as its raw long bits.
        assertEquals(Map.of("deeplink", "app://x", "timestamp", Double.doubleToRawLongBits(2.5)), app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).getAll());
        zzbl event = (zzbl)remote.received.get(0)[1];
        // The event sent to the remote service and its gclid, _cis and gad_source parameters must
        // concatenate to "_cmpgddp1".
        assertEquals("_cmpgddp1", event.a + event.b.a.get("gclid") + event.b.a.get("_cis") + event.b.a.get("gad_source"));
        assertEquals("android.google.analytics.action.DEEPLINK_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Kind 3 over a NetworkCallback hands the response straight to it, giving "v404".
        new CompositeHandler((NetworkCallback)(url, code, e, b, headers) -> got.add(url + code), 3).onNetworkResponse("v", 404, null, null, null);
        assertEquals(List.of("v404"), got);
    }

    @Test
    public void messenger() throws Exception {
        CompositeHandler m = new CompositeHandler(new Connection());
        ByteBuffer message = ByteBuffer.wrap(new byte[]{1});
        // The subscriber echoes each message back as its reply.
        m.subscribeOnce("c", (msg, reply) -> reply.reply(msg));
        m.publishWithCallback("c", message, got::add);
        // Publishing to a channel with no subscriber must give got a null reply, which follows the
        // echoed message from "c".
        m.publishWithCallback("none", message, got::add);
        MeasurementResult queue = m.requestDefault();
        // Subscribing with the default queue makes the handler run on the queue's executor instead
        // of the test thread.
        m.subscribe("q", (msg, reply) -> got.add(Thread.currentThread()), queue);
        m.publish("q", message);
        // Shutting down and waiting makes sure the queued delivery has run before got is checked.
        queue.executor.shutdown();
        assertTrue(queue.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(message, null), got.subList(0, 2));
        assertNotSame(Thread.currentThread(), got.get(2));
        // Two fresh buffers fed the same 20 zero bytes must produce the same hash.
        assertEquals(m.newBuffer(4).putBytes(new byte[20]).hash(), m.newBuffer(4).putBytes(new byte[20]).hash());
    }

    @Test
    public void fonts() {
        CompositeHandler h = new CompositeHandler(null, 0);
        // The italic flag and the weight are read back from the font entry: true and 700.
        assertTrue(h.isItalic(new FontEntry(700, true)) && h.getWeight(new FontEntry(700, true)) == 700);
    }

    @Test
    public void privacyDashboard() {
        FlurryPrivacySession.Request config = new FlurryPrivacySession.Request();
        config.context = app;
        config.callback = new common.JobServiceWrapper(null);
        CompositeHandler h = new CompositeHandler(new PrivacyComponent(new PrivacyManager(config)), 0);
        // A 200 response carrying a session id starts an activity whose URI has that id as
        // device_session_id.
        h.onResponse(new ActionRunnable(200), "{'device_session_id':'s1','expires_in':60}");
        assertEquals("s1", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("device_session_id"));
        // Both a 500 and a 200 body without the expected fields are logged, the second with a
        // JSONException.
        h.onResponse(new ActionRunnable(500), "");
        h.onResponse(new ActionRunnable(200), "{}");
        logged("url. Error code = 500", "url. \norg.json.JSONException");
    }

    @Test
    public void cipher() throws Exception {
        Provider provider = new Provider("GmsCore_OpenSSL", "1", "") { };
        // This registered provider is the one handed to the CipherProvider, as the cause's message
        // below shows.
        Security.addProvider(provider);
        CompositeHandler failing = new CompositeHandler((CipherProvider)(name, p) -> {
            throw new GeneralSecurityException(p.getName());
        });
        // When the provider fails, createCipher throws "No good Provider found." with the
        // provider's failure as its cause, and that cause's message is the provider name.
        Exception e = assertThrows(GeneralSecurityException.class, () -> failing.createCipher("AES"));
        assertEquals("No good Provider found.GmsCore_OpenSSL", e.getMessage() + e.getCause().getMessage());
        // When the provider succeeds, createCipher returns exactly what the provider gave.
        assertSame(provider, new CompositeHandler((CipherProvider)(name, p) -> p).createCipher("AES"));
        // The provider is removed again so it does not reach other tests.
        Security.removeProvider("GmsCore_OpenSSL");
    }

    @Test
    public void indexFilter() {
        CompositeHandler f = new CompositeHandler(IndexedNodeFilter.PRIORITY, 0);
        IndexedNode old = IndexedNode.from(FutureSource.of(Map.of("a", 1, "b", 2)));
        IndexedNode next = IndexedNode.from(FutureSource.of(Map.of("b", 3, "c", 4)));
        // Toggling returns the new node and reports one change each for a, b and c.
        assertSame(next, f.onToggle(old, next, got::add));
        // Setting a to EMPTY removes it and leaves {b: 2}; each updateChild call reports one more
        // change for a.
        IndexedNode cut = f.updateChild(old, new ChildKey("a"), FutureSource.EMPTY, new IndexBuilder(""), null, got::add);
        f.updateChild(cut, new ChildKey("a"), FutureSource.of(5), new IndexBuilder(""), null, got::add);
        String changes = "";
        for (Object o : got) {
            ChildChange c = (ChildChange)o;
            changes += c.type + "" + c.key + (c.oldNode == null ? "" : c.oldNode.node.value);
        }
        // Each change adds its type, its key and its old value when it has one. The three toggle
        // changes come first, the one for b carrying old value 2, followed by one change for a
        // from each updateChild call.
        assertEquals("1a4b22c1a2a", changes);
        assertEquals(Map.of("b", 2), cut.node.getValue(false));
        // Setting a priority on an empty node leaves it empty.
        assertTrue(f.updatePriority(IndexedNode.from(FutureSource.EMPTY), FutureSource.of(1)).node.isEmpty());
    }

    @Test
    public void then() {
        CompositeHandler link = new CompositeHandler(Uri.EMPTY, 22);
        // The token result's token becomes the link fragment "fac=<token>", even when the result
        // also carries an error.
        assertEquals("fac=t", ((Uri)link.then(Tasks.forResult(new TokenResult("t", null)))).getFragment());
        assertEquals("fac=p", ((Uri)link.then(Tasks.forResult(new TokenResult("p", new TokenError("e"))))).getFragment());
        // A failed task gives a link with no fragment.
        assertNull(((Uri)link.then(Tasks.forException(new Exception()))).getFragment());
        CompositeHandler totp = new CompositeHandler(new FirebaseAuth(), 0);
        TotpEnrollment e = (TotpEnrollment)((Task)totp.then(Tasks.forResult(new zzahn("s", "SHA1", 6, 30, 9L, "n")))).getResult();
        // The enrollment takes its fields from the response and its auth from the handler's
        // target.
        assertEquals("sSHA1630n" + totp.target, e.secret + e.algorithm + e.codeLength + e.period + e.session + e.auth);
        // A response whose last field is empty is rejected.
        assertThrows(IllegalArgumentException.class, () -> totp.then(Tasks.forResult(new zzahn("s", "SHA1", 6, 30, 9L, ""))));
        Exception failure = new Exception();
        // A failed task's exception is passed through unchanged.
        assertSame(failure, ((Task)totp.then(Tasks.forException(failure))).getException());
        // A response of any other zzahh subclass is rejected.
        assertThrows(IllegalArgumentException.class, () -> totp.then(Tasks.forResult(new zzahh() { })));
    }

    @Test
    public void start() throws Exception {
        EventHub hub = new EventHub();
        int started = EventHub.state;
        new CompositeHandler(hub).start();
        // Waiting on a no-op submitted after start relies on the hub's executor running tasks in
        // order, so start's work is done before state is checked.
        hub.executor.submit(() -> { }).get();
        assertEquals(started + 1, EventHub.state);
    }

    @Test
    public void addRunnable() {
        CompositeHandler h = new CompositeHandler();
        Runnable r = () -> { };
        h.addRunnable(r);
        // The no-argument handler keeps added runnables in a list, which is its target.
        assertEquals(List.of(r), h.target);
    }

    @Test
    public void overlayEvents() {
        LmdOverlayListener overlay = new LmdOverlayListener((name, args) -> got.add(name + args));
        CompositeHandler h = new CompositeHandler(overlay, 0);
        // Only the first code carries an id. In order, the codes reach the four overlay callbacks,
        // and the last passes its own code as the error.
        for (int code : new int[]{8152, 8153, 8155, 8161}) {
            h.zza(new zzfta(code, code == 8152 ? "id1" : ""));
        }
        assertEquals(List.of("onLMDOverlayOpened{}", "onLMDOverlayClicked{}", "onLMDOverlayClose{}", "onLMDOverlayFailedToOpen{error=8161}"), got);
        // The id from the opened event is kept on the listener.
        assertEquals("id1", overlay.overlayId);
        h.zza(new zzfta(8157, null));
        app.getSharedPreferences("google_ads_flags", 0).edit().putBoolean("gads:lmd_overlay_keep_id", true).commit();
        zzbcl.zza(app);
        // After the flag is written and zzbcl.zza(app) is called, a new opened event with id2
        // leaves overlayId null.
        h.zza(new zzfta(8152, "id2"));
        assertNull(overlay.overlayId);
        zzdeh signals = new zzdeh();
        h = new CompositeHandler(signals, 0);
        // The signals go into signals.signals and the exception into signals.error, giving "x
        // bad".
        h.zzb(new FlagConstants("x"));
        h.zza(new Exception("bad"));
        assertEquals("x bad", signals.signals.signals + " " + signals.error);
    }
}
