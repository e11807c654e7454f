/*
 * Exercises TaskDispatcher, whose last constructor argument picks the action applied to the other
 * four objects. Covered are transport scheduling, Firestore aggregation and named queries, app
 * initialization, relaying WebView client callbacks, a Sentry file observer, window callbacks and
 * screenshots. Work that waits on Tasks runs through offMain, which keeps idling the main looper
 * so listeners posted there can finish. WebView actions send their arguments as instance ids on
 * the messenger, and assertSent decodes them through the registrar's codec. The proxy helper
 * creates recording fakes for interfaces.
 */
package app.tasks;

import static org.junit.Assert.*;
import static firestoreplugin.AggregateType.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.net.http.*;
import android.os.*;
import android.view.*;
import android.webkit.*;
import backendimpl.TransportBackendImpl;
import channels.ResultHolder;
import com.android.internal.policy.PhoneWindow;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirestoreServer;
import compat.ConsentSettings;
import coreplugin.*;
import firestore.*;
import firestorecore.*;
import firestoreplugin.*;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.sentry.*;
import io.sentry.android.core.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.logging.*;
import messaging.MethodResultSink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import persistence.EventQueue;
import protocol.AggregationEntry;
import remote.*;
import scheduling.SchedulerCallback;
import transport.*;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirestoreServer server = new FirestoreServer();
    private final DartMessenger messenger = new DartMessenger();
    /**
     * The registrar's codec keeps the instance list that assertSent turns into ids, and its
     * messenger records each message sent.
     */
    private final WebViewFlutterApi registrar = new WebViewFlutterApi(messenger);
    private final WebViewClientApi api = new WebViewClientApi(registrar);
    private final WebView webView = new WebView(context);
    /**
     * Shared by the WebView tests, so one request object appears under one id.
     */
    private final WebResourceRequest request = proxy(WebResourceRequest.class, new ArrayList<>());

    /**
     * Keeps only the last success value and the last error, for checking after offMain has joined
     * the worker thread.
     */
    static class Recorder implements MethodResult {
        Object success;
        Throwable error;

        public void success(Object result) { success = result; }

        public void error(Throwable e) { error = e; }
    }

    private static void run(Object a, Object b, Object c, Object d, int action) {
        new TaskDispatcher(a, b, c, d, action).run();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Tasks.await needs a background thread; the main looper meanwhile serves the task listeners.
    private static void offMain(Runnable job) throws Exception {
        Thread thread = new Thread(job);
        thread.start();
        // Joining in 5 ms steps while idling lets the worker's Tasks.await finish, since it waits
        // on listeners that run on the main looper. The final idle drains posts made just before
        // the thread ended.
        while (thread.isAlive()) {
            idle();
            thread.join(5);
        }
        idle();
    }

    private static <T> T proxy(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            calls.add(a);
            // Each call's arguments are added to calls. A boolean method, such as equals, returns
            // whether its first argument is the proxy itself; every other method returns null.
            return m.getReturnType() == boolean.class ? (Object) (p == a[0]) : null;
        });
    }

    private QueryTask queryTask(boolean enabled) {
        // Two "cities" documents with pop 10 and 20 and one "towns" document, so a "cities" query
        // should count 2, sum 30 and average 15.
        server.documents.putAll(Map.of("cities/SF", Map.of("pop", 10L), "cities/LA", Map.of("pop", 20L), "towns/X", Map.of("pop", 5L)));
        // The queue runs submitted work inline, so the request reaches the server before run
        // returns.
        AsyncQueue queue = new AsyncQueue(Runnable::run);
        // The enabled flag is passed to ServiceHolder. With false, aggregation fails with
        // UNAVAILABLE.
        return new QueryTask(new SyncEngine(new ServiceHolder(enabled, new ServiceContext(
                new QueryMapper("projects/documents-app/databases/(default)"), new AggregateClient(server, queue), queue))));
    }

    private static AggregateField sum(String field) { return new SumAggregate(FieldPath.parse(field), "sum"); }

    private static AggregateField average(String field) { return new AverageAggregate(FieldPath.parse(field), "average"); }

    // Message i went on the channel and carried the objects, in order, as instance identifiers.
    private void assertSent(int i, String channel, Object... objects) {
        List<Integer> ids = new ArrayList<>();
        for (Object object : objects) {
            // Each id is the object's index in the codec's instance list, so a message like
            // "...onFormResubmission [0,1,2,3]" means the objects were registered in that order.
            ids.add(registrar.getCodec().instances.indexOf(object));
        }
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + channel + " " + ids.toString().replace(" ", ""), messenger.received.get(i));
    }

    @Test
    public void transportSchedule() {
        EventQueue queue = new EventQueue();
        TransportRuntime runtime = new TransportRuntime(Map.of("cct", new TransportBackendImpl()), queue);
        List<String> warnings = new ArrayList<>();
        TransportRuntime.LOGGER.addHandler(new StreamHandler() {
            public void publish(LogRecord record) { warnings.add(record.getMessage()); }
        });
        SchedulerCallback callback = new SchedulerCallback() { };
        EventPayload event = new EventPayload("hit", Map.of());
        // With a registered backend, action 0 queues the event under "cct" with the device model
        // in its metadata.
        run(runtime, new TransportContext("cct"), callback, event, 0);
        // An unknown backend name only logs that it is not registered.
        run(runtime, new TransportContext("gone"), callback, event, 0);
        // A null event logs an "Error scheduling event" warning and queues nothing, so "cct" keeps
        // one entry.
        run(runtime, new TransportContext("cct"), callback, null, 0);
        assertEquals(1, queue.pending.get("cct").size());
        assertEquals(Build.MODEL, queue.pending.get("cct").get(0).metadata.get("model"));
        assertEquals("Transport backend 'gone' is not registered", warnings.get(0));
        assertTrue(warnings.get(1).startsWith("Error scheduling event "));
    }

    @Test
    public void aggregation() {
        TaskCompletionSource<Object> result = new TaskCompletionSource<>(), disabled = new TaskCompletionSource<>();
        // The duplicate sum("pop") is sent once, so the request has three aggregations; the third
        // is aliased "aggregate_3".
        List<AggregateField> fields = List.of(new CountAggregate(), sum("pop"), sum("pop"), average("pop"));
        run(queryTask(true), new FirestoreCache("cities"), fields, result, 1);
        run(queryTask(false), new FirestoreCache("cities"), fields, disabled, 1);
        idle();
        // The result map keys each field by kind and path, e.g. "sum_pop" = 10 + 20 = 30 and
        // "average_pop" = 30 / 2 = 15.0. The "towns" document is not counted.
        assertEquals(Map.of("count", 2L, "sum_pop", 30L, "average_pop", 15.0), result.getTask().getResult());
        List<AggregationEntry> entries = server.requests.get(0).query.aggregations;
        assertEquals(3, entries.size());
        assertEquals("aggregate_3", entries.get(2).alias);
        FirestoreException error = (FirestoreException) disabled.getTask().getException();
        assertEquals(ErrorCode.UNAVAILABLE, error.code);
        assertEquals("Failed to get result from server.", error.getMessage());
        // A field of any other kind makes run throw "Unsupported aggregation" directly instead of
        // failing the task.
        List<AggregateField> unsupported = List.of(new AggregateField(FieldPath.parse("pop"), "max") { });
        assertEquals("Unsupported aggregation", assertThrows(RuntimeException.class,
                () -> run(queryTask(true), new FirestoreCache("cities"), unsupported, result, 1)).getMessage());
    }

    @Test
    public void methodResultError() {
        List<Object[]> calls = new ArrayList<>();
        // Action 2 passes code, message and details unchanged to the wrapped sink's error method.
        run(new ResultHolder(proxy(MethodResultSink.class, calls)), "E1", "failed", "details", 2);
        assertArrayEquals(new Object[] {"E1", "failed", "details"}, calls.get(0));
    }

    @Test
    public void appInitialize() throws Exception {
        UploadComponent options = new UploadComponent();
        options.apiKey = "key";
        options.appId = "1:2:android:3";
        options.authDomain = "app.example";
        TaskCompletionSource<AppResult> ok = new TaskCompletionSource<>(), noKey = new TaskCompletionSource<>(), noId = new TaskCompletionSource<>();
        // Registration waits on Tasks and has to run off the main thread. The options object is
        // changed between runs, and each run sees its state at call time.
        offMain(() -> {
            AppRegistry registry = new AppRegistry(context);
            run(registry, options, "app", ok, 3);
            options.apiKey = null;
            run(registry, options, "b", noKey, 3);
            options.apiKey = "key";
            // An appId of only whitespace is rejected just as a missing one would be.
            options.appId = " ";
            run(registry, options, "c", noId, 3);
        });
        AppResult app = ok.getTask().getResult();
        assertEquals("app", app.name);
        assertEquals("app.example", app.authDomain);
        assertEquals("ApiKey must be set.", noKey.getTask().getException().getMessage());
        assertEquals("ApplicationId must be set.", noId.getTask().getException().getMessage());
    }

    @Test
    public void namedQuery() throws Exception {
        FirestoreRequest app = new FirestoreRequest("app");
        FirestoreHelper.getFirestore(app).client.documents.put("cities/SF", Map.of("pop", 10L));
        FirestoreHelper.getFirestore(app).client.namedQueries.put("big", "cities");
        Recorder found = new Recorder(), missing = new Recorder(), onMain = new Recorder();
        offMain(() -> {
            // Action 4 looks up the named query "big", resolves it to "cities", and returns each
            // document as a map of path and data.
            run(app, "big", found, new QueryArgs(), 4);
            run(app, "none", missing, new QueryArgs(), 4);
        });
        assertEquals(List.of(Map.of("path", "cities/SF", "data", Map.of("pop", 10L))), found.success);
        assertTrue(missing.error.getMessage().startsWith("Named query has not been found."));
        // On the main thread the same lookup reports an IllegalStateException, since Tasks.await
        // refuses to block there.
        run(app, "big", onMain, new QueryArgs(), 4);
        assertTrue(onMain.error instanceof IllegalStateException);
    }

    @Test
    public void aggregateQuery() throws Exception {
        AggregateQuery query = new AggregateQuery(queryTask(true), new FirestoreCache("cities"), List.of(new CountAggregate(), sum("pop"), average("pop")));
        Recorder ok = new Recorder(), nullSum = new Recorder(), noSource = new Recorder();
        AggregateDef count = new AggregateDef(COUNT, null);
        offMain(() -> {
            // The definitions ask for count, sum and average of "pop", plus average of the missing
            // "size".
            run(query, AggregateSource.SERVER, List.of(count, new AggregateDef(SUM, "pop"),
                    new AggregateDef(AVERAGE, "pop"), new AggregateDef(AVERAGE, "size")), ok, 5);
            run(query, AggregateSource.SERVER, List.of(count, new AggregateDef(SUM, "size")), nullSum, 5);
            run(query, null, List.of(), noSource, 5);
        });
        List<AggregateResultItem> items = (List<AggregateResultItem>) ok.success;
        assertNull(items.get(0).field);
        // Values come back as doubles in request order. Count has no field, and the average over a
        // missing field is null.
        assertEquals(Arrays.asList(2.0, 30.0, 15.0, null), Arrays.asList(items.get(0).value, items.get(1).value, items.get(2).value, items.get(3).value));
        assertNull(nullSum.success);
        // A sum over the missing "size" fails with NullPointerException instead of yielding null,
        // and no success is reported.
        assertTrue(nullSum.error instanceof NullPointerException);
        assertNotNull(noSource.error);
    }

    @Test
    public void requestError() {
        WebViewClientHandler handler = new WebViewClientHandler(api);
        WebViewClientCompatHandler compat = new WebViewClientCompatHandler(api);
        ConsentSettings error = new ConsentSettings();
        WebResourceError resourceError = new WebResourceError() {
            public int getErrorCode() { return 0; }

            public CharSequence getDescription() { return null; }
        };
        // A null request or a null WebView throws before any message is sent, so only the two
        // later calls reach the messenger.
        assertThrows(NullPointerException.class, () -> run(handler, webView, null, error, 6));
        assertThrows(NullPointerException.class, () -> run(compat, null, request, resourceError, 13));
        run(handler, webView, request, error, 6);
        run(compat, webView, request, resourceError, 13);
        // Action 6 on WebViewClientHandler uses the "onReceivedRequestErrorCompat" channel, while
        // action 13 on the compat handler uses "onReceivedRequestError".
        assertSent(0, "onReceivedRequestErrorCompat", handler, webView, request, error);
        assertSent(1, "onReceivedRequestError", compat, webView, request, resourceError);
        assertEquals(2, messenger.received.size());
    }

    @Test
    public void clientEvents() {
        Object[][] cases = {{new SslErrorHandler() { }, new SslError(0, (SslCertificate) null, "u"), "onReceivedSslError"},
                {Message.obtain(), Message.obtain(), "onFormResubmission"},
                {request, new WebResourceResponse("text/plain", "UTF-8", null), "onReceivedHttpError"}};
        for (int action = 7; action <= 12; action++) {
            // Actions 7 to 9 use cases 0, 1, 2 with WebViewClientHandler. Actions 10 to 12 reverse
            // them (12 - action gives 2, 1, 0) with the compat handler. Each sends message number
            // action - 7.
            Object[] c = cases[action < 10 ? action - 7 : 12 - action];
            Object handler = action < 10 ? new WebViewClientHandler(api) : new WebViewClientCompatHandler(api);
            run(handler, webView, c[0], c[1], action);
            assertSent(action - 7, (String) c[2], handler, webView, c[0], c[1]);
        }
    }

    @Test
    public void envelopeObserver() {
        EnvelopeFileObserverIntegration open = new EnvelopeFileObserverIntegration(), closed = new EnvelopeFileObserverIntegration();
        closed.isClosed = true;
        IHub hub = NoOpHub.getInstance();
        SentryOptions options = new SentryOptions();
        run(open, hub, options, "/outbox", 14);
        // A closed integration ignores action 14, so only the open one records hub, options and
        // path.
        run(closed, hub, options, "/outbox", 14);
        assertArrayEquals(new Object[] {hub, options, "/outbox"}, open.started);
        assertNull(closed.started);
    }

    @Test
    public void window() {
        // Only the activity's window accepts the callback; the standalone PhoneWindow's callback
        // stays null.
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        Window bare = new PhoneWindow(context);
        Window.Callback callback = proxy(Window.Callback.class, new ArrayList<>());
        boolean[] drawn = {false};
        Runnable onDrawn = () -> drawn[0] = true;
        run(window, callback, onDrawn, new BuildInfoProvider(), 15);
        run(bare, callback, onDrawn, new BuildInfoProvider(), 15);
        assertSame(callback, window.getCallback());
        assertNull(bare.getCallback());
        // Dispatching a draw and idling the main looper is what runs onDrawn, showing the task
        // hooked it to the window's first draw.
        window.getDecorView().getViewTreeObserver().dispatchOnDraw();
        idle();
        assertTrue(drawn[0]);
    }

    @Test
    public void screenshot() {
        List<Object[]> logs = new ArrayList<>();
        ILogger logger = proxy(ILogger.class, logs);
        Canvas canvas = new Canvas();
        Canvas[] drawnOn = {null};
        CountDownLatch latch = new CountDownLatch(2);
        // Action 16 draws the view onto the given canvas and counts the latch down.
        run(new View(context) {
            public void draw(Canvas c) { drawnOn[0] = c; }
        }, canvas, logger, latch, 16);
        // Action 17 catches the failing draw, logs it at ERROR through the logger, and still
        // counts down, so the latch reaches 0.
        run(new View(context) {
            public void draw(Canvas c) { throw new IllegalStateException(); }
        }, canvas, logger, latch, 17);
        assertSame(canvas, drawnOn[0]);
        assertEquals(0, latch.getCount());
        assertEquals(SentryLevel.ERROR, logs.get(0)[0]);
        assertEquals("Taking screenshot failed (view.draw).", logs.get(0)[1]);
    }
}
