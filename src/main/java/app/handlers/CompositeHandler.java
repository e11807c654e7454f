/*
 * Bundles many unrelated callback roles into one class, where the int kind picks the behavior and
 * the single target field holds the object that role works on. Each constructor sets kind and
 * either builds or stores the target. Methods that switch on kind (menu, network, task
 * continuation, toString) choose a branch per kind. The other methods cast target directly, so
 * they only work on an instance built with the matching kind and fail with ClassCastException
 * otherwise. Roles include rope balancing on an ArrayDeque stack, config string lookup, reflective
 * window-layout listener registration, indexed node change reporting, cipher creation by provider
 * order and deferred deep link handling.
 */
package app.handlers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuPresenter;
import com.flurry.android.FlurryPrivacySession;

import adclient.ClientConfig;
import app.appcheck.TokenError;
import app.auth.TotpEnrollment;
import app.changes.ChildChange;
import checks.Preconditions;
import app.clip.ClipEntry;
import app.consumer.ConsumerSink;
import app.content.Receiver;
import app.engine.CipherProvider;
import app.engine.MeasurementResult;
import app.engine.ReportSink;
import app.events.ChildListener;
import app.filter.EventHandler;
import app.filter.IndexHint;
import app.flurry.ActionRunnable;
import app.flurry.ActionTask;
import app.flurry.ApiListener;
import app.flurry.AppRuntime;
import app.flurry.ByteSink;
import app.flurry.ConfigCache;
import app.flurry.ConfigScope;
import app.flurry.DefaultConfig;
import app.flurry.EventHub;
import app.flurry.EventInterceptor;
import app.flurry.Hasher;
import app.flurry.LogHelper;
import app.flurry.MeasurementConnection;
import app.flurry.PrivacyComponent;
import app.flurry.PrivacyManager;
import app.flurry.SdkState;
import app.flurry.TaskRunner;
import app.flurry.ValueEntry;
import app.fonts.Processor;
import app.layout.LayoutCallback;
import app.lmd.LmdOverlayListener;
import app.menu.BaseMeasurementService;
import app.menu.MenuBuilder;
import app.menu.SubMenuBuilder;
import app.messaging.ConsumerCallback;
import app.messaging.ConsumerTask;
import app.messaging.Subscriber;
import app.messenger.Connection;
import app.nodes.ChildEntry;
import app.nodes.ChildKey;
import app.nodes.FutureSource;
import app.nodes.IndexedNode;
import app.nodes.IndexedNodeFilter;
import app.overlay.FlagConstants;
import app.path.IndexBuilder;
import app.queue.Request;
import app.support.DeviceSession;
import app.support.FlagDefinition;
import common.JobServiceWrapper;
import app.support.ToolbarWrapper;
import app.tasks2.AppLogger;
import app.tasks2.AppMeasurementHost;
import app.tasks2.NetworkCallback;
import app.tasks2.ResponseCallback;
import app.tasks2.ResponseReceiver;
import app.tasks2.SessionIdProvider;
import app.tasks2.SettingsStore;
import app.text.Strings;
import app.tokens.TokenResult;
import app.typeface.FontEntry;
import app.util.ClipHolder;
import app.util.ConfigLookup;
import app.util.ConfigSource;
import app.window.ConsumerHandler;
import app.window.ListenerRegistration;

import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzdeh;
import com.google.android.gms.internal.ads.zzfta;
import com.google.android.gms.internal.ads.zzftb;
import com.google.android.gms.internal.ads.zzgcd;
import com.google.android.gms.internal.firebase_auth_api.zzahh;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.KeyGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeHandler implements BaseMeasurementService, Receiver, Processor, ApiListener, MeasurementConnection, zzftb, zzgcd, ResponseCallback, ResponseReceiver, ReportSink, Continuation, EventHandler, Subscriber {
    /**
     * Created lazily by getInstance with kind 0, so its target is the EventInterceptor singleton.
     */
    public static CompositeHandler instance;
    /**
     * Set by the constructors and read by the switch statements in onMenuClosed, onOpenSubMenu,
     * onNetworkResponse, then and toString.
     */
    public int kind;
    /**
     * The object the role acts on; its runtime type must match what the called method casts it to,
     * for example an ArrayDeque of ByteString for balance, a ClassLoader for the window listener
     * methods, or an IndexedNodeFilter for the node filter methods.
     */
    public final Object target;

    public CompositeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * synchronized so that concurrent first calls create only one instance. A missing SDK
     * initialization is reported through AppRuntime.report, but the instance is still created and
     * returned.
     */
    public static synchronized CompositeHandler getInstance() {
        if (instance == null) {
            if (!SdkState.initialized.get()) {
                AppRuntime.report("Flurry SDK must be initialized before starting config");
            }
            instance = new CompositeHandler(0);
        }
        return instance;
    }

    /**
     * Delegates to kind 27, so the target is a new empty ArrayDeque that balance uses as its stack
     * of pieces.
     */
    public CompositeHandler(Object target) {
        this(27);
    }

    /**
     * Kind 8 wraps the flag in an AtomicBoolean, so later reads and writes of the flag are atomic.
     */
    public CompositeHandler(boolean initialValue) {
        this.kind = 8;
        this.target = new AtomicBoolean(initialValue);
    }

    /**
     * Kind 25 gets a new ArrayList, which addRunnable appends to.
     */
    public CompositeHandler() {
        this(25);
    }

    /**
     * Kinds 12, 25 and 27 build their own target; every other kind, including 0 from getInstance,
     * shares the EventInterceptor singleton.
     */
    public CompositeHandler(int kind) {
        this.kind = kind;
        if (kind != 12) {
            if (kind != 25) {
                if (kind != 27) {
                    this.target = EventInterceptor.getInstance();
                    return;
                }
                this.target = new ArrayDeque<>();
                return;
            }
            this.target = new ArrayList<>();
            return;
        }
        // Kind 12 keeps an AndroidKeyStore handle and makes sure an AES key exists under the fixed
        // alias. Later constructions find the alias and skip key generation.
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded before use and takes no stream or password,
            // hence load(null).
            keyStore.load(null);
            if (keyStore != null && !keyStore.containsAlias("fl.install.id.sec.key")) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // Uses CBC with PKCS7 padding; turning off required randomized encryption lets
                // callers pass their own IV when encrypting.
                keyGenerator.init(new KeyGenParameterSpec.Builder("fl.install.id.sec.key", 3).setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding").setRandomizedEncryptionRequired(false).setDigests("SHA-256", "SHA-512").build());
                keyGenerator.generateKey();
            }
        }
        catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | KeyStoreException | IOException | NullPointerException exception) {
            exception.getMessage();
            Log.getStackTraceString(exception);
        }
        catch (Exception exception) {
            exception.getMessage();
            Log.getStackTraceString(exception);
        }
        // Assigned after the try so that target is set on every path. It is null when getInstance
        // threw; otherwise it is the handle, even if loading or key generation failed, because
        // both catch blocks absorb the error.
        this.target = keyStore;
    }

    /**
     * Kind 11: this loader is used by getConsumerClass and addWindowLayoutListener to load
     * Consumer and to define the proxy.
     */
    public CompositeHandler(ClassLoader classLoader) {
        this.kind = 11;
        this.target = classLoader;
    }

    /**
     * Kind 29: request, subscribe, subscribeOnce and both publish methods forward to this
     * connection.
     */
    public CompositeHandler(Connection connection) {
        this(connection, 29);
    }

    /**
     * Kind 21: createCipher asks this provider for instances.
     */
    public CompositeHandler(CipherProvider cipherProvider) {
        this(cipherProvider, 21);
    }

    public CompositeHandler(ContentInfo contentInfo) {
        this.kind = 6;
        // Forces a NullPointerException for a null ContentInfo, so the wrapper never holds null.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    /**
     * Kind 15: start posts its task to this hub.
     */
    public CompositeHandler(EventHub eventHub) {
        this(eventHub, 15);
    }

    public CompositeHandler(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 7;
        // On API 25 and up the clip is a ClipEntry; older releases get a ClipHolder built from the
        // same three values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new ClipEntry(contentUri, clipDescription, linkUri);
        } else {
            this.target = new ClipHolder(contentUri, clipDescription, linkUri, 4, 0);
        }
    }

    /**
     * Registers a window-layout listener by reflection. The component must expose
     * addWindowLayoutInfoListener(Activity, Consumer) and
     * removeWindowLayoutInfoListener(Consumer). A dynamic proxy that implements Consumer routes
     * its calls to a ConsumerHandler built from the callback and the sink. The returned
     * registration keeps the remove method, the component and that same proxy, because removal
     * must pass the identical object that was added.
     */
    public final ListenerRegistration addWindowLayoutListener(Object component, LayoutCallback layoutCallback, Activity activity, ConsumerSink consumerSink) {
        try {
            Preconditions.checkNotNull(component, "obj");
            Preconditions.checkNotNull(activity, "activity");
            ConsumerHandler handler = new ConsumerHandler(layoutCallback, consumerSink);
            // Consumer is loaded through target so that the proxy's interface is the same Class
            // the component's methods declare; a Consumer from another loader would not match in
            // getMethod or invoke.
            Object proxy = Proxy.newProxyInstance((ClassLoader)this.target, new Class[]{this.getConsumerClass()}, handler);
            Preconditions.checkNotNull(proxy, "newProxyInstance(loader,\u2026onsumerClass()), handler)");
            component.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, this.getConsumerClass()).invoke(component, activity, proxy);
            Method removeMethod = component.getClass().getMethod("removeWindowLayoutInfoListener", this.getConsumerClass());
            return new ListenerRegistration(removeMethod, component, proxy);
        }
        catch (Throwable throwable) {
            // Any failure, including checked reflection exceptions, is thrown unchanged. rethrow
            // never returns; the throw keyword here only satisfies the compiler.
            throw rethrow(throwable);
        }
    }

    /*
     * Pushes a balanced piece onto the prefix stack, merging smaller prefixes into ropes as needed.
     */
    public final void balance(ByteString byteString) {
        // A balanced piece goes onto the stack. An unbalanced rope is split, and its left half is
        // pushed before its right half, which keeps the stack in left-to-right order.
        if (byteString.isBalanced()) {
            int size = byteString.size();
            // depth ends up as the largest index whose minimum length is at most size. With a
            // table starting 1, 1, 2, 3, 5, 8 and a size of 6, binarySearch returns -6, which the
            // two steps turn into 6 - 1 - 1 = 4, the index holding 5. An exact hit keeps the index
            // that was found.
            int depth = Arrays.binarySearch(RopeByteString.minLengthByDepth, size);
            if (depth < 0) {
                depth++;
                depth = -depth - 1;
            }
            int binEnd = RopeByteString.minLength(depth + 1);
            // If the top piece is shorter than the minimum for the next depth, smaller prefixes
            // are merged first. Otherwise the piece is pushed as it is.
            if (!((ArrayDeque)this.target).isEmpty() && ((ByteString)((ArrayDeque)this.target).peek()).size() < binEnd) {
                int binStart = RopeByteString.minLength(depth);
                ByteString newTree = (ByteString)((ArrayDeque)this.target).pop();
                // Pieces below this depth's minimum are folded into newTree. Each popped piece
                // becomes the left side, because the stack top is the most recent piece, which
                // lies furthest right.
                while (!((ArrayDeque)this.target).isEmpty() && ((ByteString)((ArrayDeque)this.target).peek()).size() < binStart) {
                    ByteString left = (ByteString)((ArrayDeque)this.target).pop();
                    newTree = new RopeByteString(left, newTree);
                }
                RopeByteString rope = new RopeByteString(newTree, byteString);
                // The combined rope keeps absorbing pieces from the stack until the top is at
                // least the minimum length for the depth above the rope's own. This keeps piece
                // lengths growing from the top of the stack to the bottom.
                while (!((ArrayDeque)this.target).isEmpty()) {
                    int ropeDepth = Arrays.binarySearch(RopeByteString.minLengthByDepth, rope.totalLength);
                    if (ropeDepth < 0) {
                        ropeDepth++;
                        ropeDepth = -ropeDepth - 1;
                    }
                    ropeDepth++;
                    int ropeBinEnd = RopeByteString.minLength(ropeDepth);
                    if (((ByteString)((ArrayDeque)this.target).peek()).size() >= ropeBinEnd) {
                        break;
                    }
                    ByteString left = (ByteString)((ArrayDeque)this.target).pop();
                    rope = new RopeByteString(left, rope);
                }
                ((ArrayDeque)this.target).push(rope);
                return;
            }
            ((ArrayDeque)this.target).push(byteString);
        } else {
            // An unbalanced piece must be a rope, since only a rope can be split into left and
            // right.
            if (!(byteString instanceof RopeByteString)) {
                throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + String.valueOf(byteString.getClass()));
            }
            RopeByteString rope = (RopeByteString)byteString;
            this.balance(rope.left);
            this.balance(rope.right);
        }
    }

    /**
     * Looks up a config string in three places: first the DEFAULT scope of the cache, then the
     * default config values, then the caller's fallback. The lookup is built once, after load()
     * has run, and later calls reuse it.
     */
    public final String getStringOrDefault(String key, String fallback) {
        EventInterceptor interceptor = (EventInterceptor)this.target;
        if (interceptor.lookup == null) {
            interceptor.load();
            interceptor.lookup = new ConfigLookup(4, interceptor.source, interceptor.cache);
        }
        ConfigLookup lookup = interceptor.lookup;
        ConfigScope scope = ConfigScope.DEFAULT;
        ConfigCache cache = lookup.cache;
        ValueEntry found = null;
        if (scope == null) {
            // without a scope, the first scope holding the key wins
            Iterator iterator = cache.entries.values().iterator();
            while (iterator.hasNext()) {
                found = (ValueEntry)((Map)iterator.next()).get(key);
                if (found != null) {
                    break;
                }
            }
        } else {
            Map map = cache.entries.get(scope);
            if (map != null) {
                found = (ValueEntry)map.get(key);
            }
        }
        if (found == null) {
            ConfigSource source = lookup.source;
            ValueEntry defaultEntry = null;
            // A null key skips the defaults; calling getClass() on the source still fails fast if
            // the source is null.
            if (key != null) {
                DefaultConfig config = source.config;
                if (config != null) {
                    defaultEntry = config.values.get(key);
                }
            } else {
                source.getClass();
            }
            found = defaultEntry;
        }
        // The fallback is returned only when neither the cache nor the defaults hold an entry for
        // the key.
        return found != null ? found.getValue() : fallback;
    }

    public final Class getConsumerClass() throws ClassNotFoundException {
        // Loaded through target on every call. A ClassNotFoundException propagates to the caller,
        // and addWindowLayoutListener rethrows it unchanged.
        Class consumerClass = ((ClassLoader)this.target).loadClass("java.util.function.Consumer");
        Preconditions.checkNotNull(consumerClass, "loader.loadClass(\"java.util.function.Consumer\")");
        return consumerClass;
    }

    @Override
    public final void onMenuClosed(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // Kind 2 hands the close to the toolbar wrapper; every other kind acts for an
        // ActionMenuPresenter.
        switch (this.kind) {
            case 2: {
                ((ToolbarWrapper)this.target).closeActionMenu(menuBuilder);
                return;
            }
            default: {
                // Closing a submenu also closes its root menu before the presenter's callback is
                // told about the close.
                if (menuBuilder instanceof SubMenuBuilder) {
                    menuBuilder.getRootMenu().close(false);
                }
                BaseMeasurementService callback = ((ActionMenuPresenter)this.target).callback;
                if (callback != null) {
                    callback.onMenuClosed(menuBuilder, allMenusAreClosing);
                }
                return;
            }
        }
    }

    @Override
    public final void onNetworkResponse(String url, int responseCode, Throwable error, byte[] body, Map headers) {
        // Kind 18 handles the deferred deep link fetch; every other kind forwards all arguments to
        // a NetworkCallback.
        switch (this.kind) {
            case 18: {
                AppMeasurementHost host = (AppMeasurementHost)this.target;
                // Only 200, 204 and 304 with no exception count as success. Anything else is
                // logged with the code and the error, and nothing is stored.
                if (responseCode != 200 && responseCode != 204 && responseCode != 304 || error != null) {
                    AppLogger logger = host.logger;
                    AppMeasurementHost.checkInitialized(logger);
                    logger.warning.logValues(responseCode, "Network Request for Deferred Deep Link failed. response, exception", error);
                } else {
                    SettingsStore settings = host.settings;
                    SessionIdProvider provider = host.sessionIdProvider;
                    AppMeasurementHost.checkInitialized(settings);
                    // The retrieved flag is set before the body is checked, so an empty or
                    // unparseable body still marks the link as fetched.
                    settings.deepLinkRetrieved.set(true);
                    AppLogger logger = host.logger;
                    if (body != null && body.length != 0) {
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        String json = new String(body);
                        try {
                            JSONObject object = new JSONObject(json);
                            String deepLink = object.optString("deeplink", "");
                            if (TextUtils.isEmpty(deepLink)) {
                                AppMeasurementHost.checkInitialized(logger);
                                logger.info.log("Deferred Deep Link is empty.");
                                return;
                            }
                            String gclid = object.optString("gclid", "");
                            String gbraid = object.optString("gbraid", "");
                            String gadSource = object.optString("gad_source", "");
                            double timestamp = object.optDouble("timestamp", 0.0);
                            Bundle bundle = new Bundle();
                            AppMeasurementHost.checkInitialized(provider);
                            if (!TextUtils.isEmpty(deepLink)) {
                                // The link is accepted only if some installed activity can handle
                                // a VIEW intent for it; otherwise the validation warning below is
                                // logged.
                                List<ResolveInfo> list = provider.getContext().getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
                                if (list != null && !list.isEmpty()) {
                                    if (!TextUtils.isEmpty(gbraid)) {
                                        bundle.putString("gbraid", gbraid);
                                    }
                                    if (!TextUtils.isEmpty(gadSource)) {
                                        bundle.putString("gad_source", gadSource);
                                    }
                                    // Inside this branch gclid is always written, even as an empty
                                    // string, while gbraid and gad_source are added only when they
                                    // are non-empty.
                                    bundle.putString("gclid", gclid);
                                    bundle.putString("_cis", "ddp");
                                    host.eventLogger.logEvent("auto", "_cmp", bundle);
                                    if (!TextUtils.isEmpty(deepLink)) {
                                        try {
                                            SharedPreferences.Editor editor = provider.getContext().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit();
                                            editor.putString("deeplink", deepLink);
                                            // The double timestamp is stored as its raw bit
                                            // pattern in a long, because SharedPreferences has no
                                            // double type; readers must convert it back with
                                            // Double.longBitsToDouble.
                                            editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                                            // A failed commit returns before the broadcast, so
                                            // receivers are notified only after the link has been
                                            // saved.
                                            if (!editor.commit()) {
                                                return;
                                            }
                                        }
                                        catch (RuntimeException runtimeException) {
                                            provider.getLogger().error.logValue("Failed to persist Deferred Deep Link. exception", runtimeException);
                                            return;
                                        }
                                        Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                                        provider.getContext().sendBroadcast(intent);
                                    }
                                    return;
                                }
                            }
                            AppMeasurementHost.checkInitialized(logger);
                            logger.warning.logAll("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
                            return;
                        }
                        catch (JSONException jsonException) {
                            AppMeasurementHost.checkInitialized(logger);
                            logger.error.logValue("Failed to parse the Deferred Deep Link response. exception", jsonException);
                        }
                    } else {
                        AppMeasurementHost.checkInitialized(logger);
                        logger.info.log("Deferred Deep Link response empty.");
                    }
                }
                return;
            }
            // Every kind other than 18 passes the response through untouched.
            default: {
                ((NetworkCallback)this.target).handleResponse(url, responseCode, error, body, headers);
                return;
            }
        }
    }

    @Override
    public final MeasurementResult request(Request request) {
        // Kind 29 only; the Connection does the work.
        return ((Connection)this.target).request(request);
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo)this.target).getClip();
    }

    @Override
    public final MeasurementResult requestDefault() {
        return this.request(new Request(1));
    }

    @Override
    public final CompositeHandler getIndexedFilter() {
        return this;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Kind 2 tells the window callback that a menu opened and always reports the event as
        // handled. Other kinds ask the presenter's callback, and only for a menu other than the
        // presenter's own root menu.
        switch (this.kind) {
            case 2: {
                Window.Callback callback = ((ToolbarWrapper)this.target).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                }
                return true;
            }
            default: {
                MenuBuilder menu = ((ActionMenuPresenter)this.target).menu;
                boolean handled = false;
                // The cast requires menuBuilder to be a SubMenuBuilder, and getClass() makes a
                // null item fail with a NullPointerException.
                if (menuBuilder != menu) {
                    ((SubMenuBuilder)menuBuilder).item.getClass();
                    BaseMeasurementService callback = ((ActionMenuPresenter)this.target).callback;
                    if (callback != null) {
                        handled = callback.onOpenSubMenu(menuBuilder);
                    }
                }
                return handled;
            }
        }
    }

    @Override
    public final boolean filtersNodes() {
        // This filter drops no nodes; children pass through updateChild and onToggle as they are.
        return false;
    }

    @Override
    public final void subscribe(String channel, ConsumerCallback consumerCallback, MeasurementResult taskQueue) {
        ((Connection)this.target).subscribe(channel, consumerCallback, taskQueue);
    }

    /**
     * Publishes without a completion callback.
     */
    @Override
    public final void publish(String channel, ByteBuffer byteBuffer) {
        ((Connection)this.target).publishWithCallback(channel, byteBuffer, null);
    }

    @Override
    public final ByteSink newBuffer(int expectedSize) {
        return new FlagDefinition(new Hasher(3), 16);
    }

    @Override
    public final void publishWithCallback(String channel, ByteBuffer byteBuffer, ConsumerTask consumerTask) {
        ((Connection)this.target).publishWithCallback(channel, byteBuffer, consumerTask);
    }

    @Override
    public final IndexedNodeFilter getIndex() {
        // The index that every IndexedNode handled here must share; updateChild and onToggle check
        // identity against it.
        return (IndexedNodeFilter)this.target;
    }

    @Override
    public final int getWeight(Object object) {
        return ((FontEntry)object).weight;
    }

    @Override
    public final void onResponse(ActionRunnable request, Object result) {
        // The result is the response body as a string; only a 200 response code is parsed.
        String body = (String)result;
        try {
            int code = request.responseCode;
            if (code == 200) {
                JSONObject object = new JSONObject(body);
                FlurryPrivacySession.Request sessionConfig = ((PrivacyComponent)this.target).manager.sessionConfig;
                // getString and getLong throw JSONException when a key is missing, which ends up
                // in the same failure path as unparseable JSON.
                String sessionId = object.getString("device_session_id");
                long expiresIn = object.getLong("expires_in");
                DeviceSession session = new DeviceSession(sessionId, expiresIn, sessionConfig);
                PrivacyManager.launchDashboard(session);
                ((JobServiceWrapper)((PrivacyComponent)this.target).manager.sessionConfig.callback).getClass();
                // The cast above requires the session callback to be a JobServiceWrapper; each
                // outcome is then written to the debug log.
                Log.d("FlurryFlutterPlugin", "Privacy Dashboard opened successfully.");
                return;
            }
            AppRuntime.log(Log.WARN, "Error in getting privacy dashboard url. Error code = ".concat(String.valueOf(code)));
            ((JobServiceWrapper)((PrivacyComponent)this.target).manager.sessionConfig.callback).getClass();
            Log.d("FlurryFlutterPlugin", "Opening Privacy Dashboard failed.");
            return;
        }
        catch (JSONException jsonException) {
            AppRuntime.logError(Log.WARN, "Error in getting privacy dashboard url. ", jsonException);
            ((JobServiceWrapper)((PrivacyComponent)this.target).manager.sessionConfig.callback).getClass();
            Log.d("FlurryFlutterPlugin", "Opening Privacy Dashboard failed.");
            return;
        }
    }

    @Override
    public final boolean isItalic(Object object) {
        return ((FontEntry)object).italic;
    }

    @Override
    public final Object createCipher(String name) throws GeneralSecurityException {
        // Providers are tried in this fixed order, and any that are not installed are skipped.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                list.add(provider);
            }
        }
        Exception firstError = null;
        // The first provider whose getInstance succeeds wins. For example, if only the second and
        // third are installed and the second throws, the third provider's cipher is returned and
        // the second's error is kept only as a possible cause.
        for (Provider provider : (ArrayList<Provider>)list) {
            try {
                return ((CipherProvider)this.target).getInstance(name, provider);
            }
            catch (Exception exception) {
                if (firstError == null) {
                    firstError = exception;
                }
            }
        }
        // Reached when no provider succeeded. The cause is the first error, or null when none of
        // the three names is installed.
        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    @Override
    public final IndexedNode onToggle(IndexedNode oldSnap, IndexedNode newSnap, ChildListener childListener) {
        // Reports the differences between two snapshots to the listener and returns newSnap in
        // every case, so nothing new is built.
        IndexedNodeFilter index = (IndexedNodeFilter)this.target;
        Preconditions.checkState("Can't use IndexedNode that doesn't have filter's index", newSnap.index == index);
        // Without a listener nothing needs to be compared, so newSnap is returned at once.
        if (childListener != null) {
            Iterator iterator = oldSnap.node.iterator();
            FutureSource newNode;
            while (true) {
                boolean hasNext = iterator.hasNext();
                newNode = newSnap.node;
                if (!hasNext) {
                    break;
                }
                ChildEntry entry = (ChildEntry)iterator.next();
                // Each old child missing from the new node is reported with change type 1,
                // carrying the old child.
                if (!newNode.hasChild(entry.key)) {
                    ChildKey key = entry.key;
                    IndexedNode removed = IndexedNode.from(entry.node);
                    childListener.onChange(new ChildChange(1, removed, key, null, null));
                }
            }
            // A leaf has no children to walk, so only removals are reported for it.
            if (!newNode.isLeaf()) {
                for (ChildEntry entry : newNode) {
                    ChildKey key = entry.key;
                    FutureSource oldNode = oldSnap.node;
                    boolean existed = oldNode.hasChild(key);
                    FutureSource childNode = entry.node;
                    // Type 4 is sent only when the values differ, and it carries the old child as
                    // the previous value; keys not present before get type 2.
                    if (existed) {
                        FutureSource oldChild = oldNode.getChild(key);
                        if (!oldChild.equals(childNode)) {
                            IndexedNode changed = IndexedNode.from(childNode);
                            IndexedNode previous = IndexedNode.from(oldChild);
                            childListener.onChange(new ChildChange(4, changed, key, null, previous));
                        }
                        continue;
                    }
                    IndexedNode added = IndexedNode.from(childNode);
                    childListener.onChange(new ChildChange(2, added, key, null, null));
                }
            }
            return newSnap;
        }
        return newSnap;
    }

    @Override
    public final IndexedNode updatePriority(IndexedNode indexedNode, FutureSource priority) {
        // An empty node is returned as it is. Otherwise a new IndexedNode keeps the index and the
        // sorted state, and only the node gets the new priority.
        if (indexedNode.node.isEmpty()) {
            return indexedNode;
        }
        return new IndexedNode(indexedNode.node.updatePriority(priority), indexedNode.index, indexedNode.sorted);
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo)this.target).getFlags();
    }

    @Override
    public final Object then(Task task) {
        // Kind 22 adds an App Check token to a URI; every other kind turns the auth response into
        // a task holding a TotpEnrollment bound to the FirebaseAuth target.
        switch (this.kind) {
            case 22: {
                Uri uri = (Uri)this.target;
                Uri.Builder builder = uri.buildUpon();
                if (task.isSuccessful()) {
                    TokenResult result = (TokenResult)task.getResult();
                    TokenError tokenError = result.error;
                    // A token error is only logged; result.token is still used, which the log
                    // message calls a placeholder token.
                    if (tokenError != null) {
                        Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: ".concat(String.valueOf(tokenError)));
                    }
                    // The token goes into the URI fragment as fac=token, replacing any fragment
                    // the URI already had.
                    builder.fragment("fac=" + result.token);
                } else {
                    // On failure the rebuilt URI carries no new fragment, so the caller goes on
                    // without a token.
                    LogHelper.logWarning("Unexpected error getting App Check token: ", task.getException().getMessage(), "GenericIdpActivity");
                }
                return builder.build();
            }
            default: {
                Task resultTask;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    Preconditions.checkNotNull(exception);
                    // A failed task is passed on as a failed task with the same exception instead
                    // of being thrown.
                    resultTask = Tasks.forException(exception);
                } else {
                    zzahh result = (zzahh)task.getResult();
                    if (!(result instanceof zzahn)) {
                        String message = Strings.concat("Response should be an instance of StartTotpMfaEnrollmentResponse but was ", result.getClass().getName(), ".");
                        // Thrown inside the continuation, so the task that runs this continuation
                        // fails with this exception.
                        throw new IllegalArgumentException(message);
                    }
                    zzahn response = (zzahn)result;
                    String secret = response.zzf();
                    // The secret, algorithm and session must be non-empty; the numeric fields are
                    // taken as they arrive.
                    Preconditions.checkNotEmpty(secret);
                    String algorithm = response.zze();
                    Preconditions.checkNotEmpty(algorithm);
                    int length = response.zzc();
                    int period = response.zzb();
                    long expiry = response.zzd();
                    String session = response.zza();
                    Preconditions.checkNotEmpty(session);
                    FirebaseAuth auth = (FirebaseAuth)this.target;
                    resultTask = Tasks.forResult(new TotpEnrollment(secret, algorithm, length, period, expiry, session, auth));
                }
                return resultTask;
            }
        }
    }

    @Override
    public final String toString() {
        // Kind 0 shows the interceptor, kind 6 wraps the ContentInfo as ContentInfoCompat{...},
        // and all other kinds use the default Object form.
        switch (this.kind) {
            case 0: {
                return ((EventInterceptor)this.target).toString();
            }
            case 6: {
                return "ContentInfoCompat{" + (ContentInfo)this.target + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo)this.target;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo)this.target).getSource();
    }

    @Override
    public final IndexedNode updateChild(IndexedNode indexedNode, ChildKey childKey, FutureSource newChild, IndexBuilder path, IndexHint indexHint, ChildListener childListener) {
        // Applies one child update and reports it. An unchanged child returns the same node;
        // otherwise the listener gets a removal, an addition or a change event, and the node is
        // rebuilt.
        IndexedNodeFilter index = (IndexedNodeFilter)this.target;
        Preconditions.checkState("The index must match the filter", indexedNode.index == index);
        FutureSource node = indexedNode.node;
        FutureSource oldChild = node.getChild(childKey);
        // The comparison uses the value at path plus emptiness. For example, an old empty child
        // and a new empty child count as no change, so neither an event nor a copy is made.
        if (oldChild.getAtPath(path).equals(newChild.getAtPath(path)) && oldChild.isEmpty() == newChild.isEmpty()) {
            return indexedNode;
        }
        if (childListener != null) {
            if (newChild.isEmpty()) {
                if (node.hasChild(childKey)) {
                    IndexedNode removed = IndexedNode.from(oldChild);
                    childListener.onChange(new ChildChange(1, removed, childKey, null, null));
                } else {
                    // Removing a child that never existed is valid only on a leaf, where nothing
                    // changes.
                    Preconditions.checkState("A child remove without an old child only makes sense on a leaf node", node.isLeaf());
                }
            } else if (oldChild.isEmpty()) {
                IndexedNode added = IndexedNode.from(newChild);
                childListener.onChange(new ChildChange(2, added, childKey, null, null));
            } else {
                IndexedNode changed = IndexedNode.from(newChild);
                IndexedNode previous = IndexedNode.from(oldChild);
                childListener.onChange(new ChildChange(4, changed, childKey, null, previous));
            }
        }
        // A leaf that receives an empty child is returned unchanged instead of going through
        // updateChild.
        if (node.isLeaf() && newChild.isEmpty()) {
            return indexedNode;
        }
        return indexedNode.updateChild(childKey, newChild);
    }

    /**
     * Subscribes with no task queue.
     */
    @Override
    public final void subscribeOnce(String channel, ConsumerCallback consumerCallback) {
        ((Connection)this.target).subscribe(channel, consumerCallback, null);
    }

    public final void start() {
        // Posts an ActionTask built from this handler to the hub's runner, so the work happens
        // when the runner executes it and not inside start.
        TaskRunner runner = (EventHub)this.target;
        ActionTask task = new ActionTask(this, 6);
        runner.post(task);
    }

    /**
     * synchronized on this handler so that appends from several threads do not corrupt the
     * ArrayList; any reader must lock the same object.
     */
    public final synchronized void addRunnable(Runnable runnable) {
        ((List)this.target).add(runnable);
    }

    @Override
    public final void zza(zzfta event) {
        // When the event's string is non-empty it becomes the overlay id, unless the client flag
        // is set.
        LmdOverlayListener lmdOverlayListener = (LmdOverlayListener)this.target;
        lmdOverlayListener.getClass();
        if (!TextUtils.isEmpty(event.zzb())) {
            if (!(Boolean)ClientConfig.instance.flags.get(zzbcl.zzlq)) {
                lmdOverlayListener.overlayId = event.zzb();
            }
        }
        // The event code picks the callback. 8157 clears the id, data and active state without
        // dispatching; 8160 to 8162 share one failure callback that carries the code as its error
        // string; other codes dispatch nothing.
        switch (event.zza()) {
            case 8152: {
                lmdOverlayListener.dispatch("onLMDOverlayOpened", new HashMap<>());
                break;
            }
            case 8153: {
                lmdOverlayListener.dispatch("onLMDOverlayClicked", new HashMap<>());
                break;
            }
            case 8155: {
                lmdOverlayListener.dispatch("onLMDOverlayClose", new HashMap<>());
                break;
            }
            case 8157: {
                lmdOverlayListener.overlayId = null;
                lmdOverlayListener.overlayData = null;
                lmdOverlayListener.overlayActive = false;
                break;
            }
            case 8160:
            case 8161:
            case 8162: {
                HashMap map = new HashMap<>();
                map.put("error", String.valueOf(event.zza()));
                lmdOverlayListener.dispatch("onLMDOverlayFailedToOpen", map);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The success value is cast to FlagConstants and forwarded to the target.
     */
    @Override
    public final void zzb(Object object) {
        ((zzdeh)this.target).zza((FlagConstants)object);
    }

    /**
     * Only the failure's message string is forwarded, and it may be null.
     */
    @Override
    public final void zza(Throwable throwable) {
        ((zzdeh)this.target).zzb(throwable.getMessage());
    }

    /**
     * T is erased, so the cast is unchecked and the original throwable, checked or not, leaves the
     * method unwrapped. The method declares a RuntimeException return only so that callers can
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
