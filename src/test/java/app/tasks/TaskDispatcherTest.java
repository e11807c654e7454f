package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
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
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import io.sentry.android.core.b0_2;
import messaging.MethodResultSink;
import persistence.EventQueue;
import protocol.AggregationEntry;
import remote.*;
import scheduling.SchedulerCallback;
import transport.*;
import webview.*;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.logging.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirestoreServer server = new FirestoreServer();
    private final DartMessenger messenger = new DartMessenger();
    private final WebViewFlutterApi registrar = new WebViewFlutterApi(messenger);
    private final WebViewClientApi api = new WebViewClientApi(registrar);
    private final WebView webView = new WebView(context);
    private final WebResourceRequest request = proxy(WebResourceRequest.class, new ArrayList<>());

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

    private static void offMain(Runnable job) throws Exception {
        Thread thread = new Thread(job);
        thread.start();
        while (thread.isAlive()) {
            idle();
            thread.join(5);
        }
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            calls.add(a);
            return m.getReturnType() == boolean.class ? (Object) (p == a[0]) : null;
        });
    }

    private QueryTask queryTask(boolean enabled) {
        server.documents.put("cities/SF", Map.of("pop", 10L));
        server.documents.put("cities/LA", Map.of("pop", 20L));
        server.documents.put("towns/X", Map.of("pop", 5L));
        AsyncQueue queue = new AsyncQueue(Runnable::run);
        return new QueryTask(new SyncEngine(new ServiceHolder(enabled, new ServiceContext(
                new QueryMapper("projects/p/databases/(default)"), new AggregateClient(server, queue), queue))));
    }

    private static AggregateField sum(String field) {
        return new SumAggregate(FieldPath.parse(field), "sum");
    }

    private static AggregateField average(String field) {
        return new AverageAggregate(FieldPath.parse(field), "average");
    }

    private List<Object> sent(int i, String channel) {
        String message = messenger.received.get(i);
        assertTrue(message, message.startsWith(PREFIX + channel + " ["));
        List<Object> objects = new ArrayList<>();
        for (Object id : (List<?>) registrar.getCodec().decodeMessage(ByteBuffer.wrap(message.substring(message.indexOf(' ') + 1).getBytes()))) {
            objects.add(registrar.getCodec().instances.get(((Number) id).intValue()));
        }
        return objects;
    }

    @Test
    public void d0TransportSchedule() {
        EventQueue queue = new EventQueue();
        TransportRuntime runtime = new TransportRuntime(Map.of("cct", new TransportBackendImpl()), queue);
        List<String> warnings = new ArrayList<>();
        TransportRuntime.LOGGER.addHandler(new StreamHandler() {
            public void publish(LogRecord record) { warnings.add(record.getMessage()); }
        });
        SchedulerCallback callback = new SchedulerCallback() { };
        run(runtime, new TransportContext("cct"), callback, new EventPayload("hit", Map.of()), 0);
        run(runtime, new TransportContext("gone"), callback, new EventPayload("lost", Map.of()), 0);
        run(runtime, new TransportContext("cct"), callback, null, 0);
        List<EventPayload> stored = queue.pending.get("cct");
        assertEquals(1, stored.size());
        assertEquals(Build.MODEL, stored.get(0).metadata.get("model"));
        assertEquals("Transport backend 'gone' is not registered", warnings.get(0));
        assertTrue(warnings.get(1).startsWith("Error scheduling event "));
    }

    @Test
    public void d1Aggregation() {
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        List<AggregateField> fields = List.of(new CountAggregate(), sum("pop"), sum("pop"), average("pop"));
        run(queryTask(true), new FirestoreCache("cities"), fields, result, 1);
        idle();
        assertEquals(Map.of("count", 2L, "sum_pop", 30L, "average_pop", 15.0), result.getTask().getResult());
        assertEquals("projects/p/databases/(default)/documents", server.requests.get(0).parent);
        List<AggregationEntry> entries = server.requests.get(0).query.aggregations;
        assertEquals(3, entries.size());
        assertEquals("aggregate_3", entries.get(2).alias);

        TaskCompletionSource<Object> disabled = new TaskCompletionSource<>();
        run(queryTask(false), new FirestoreCache("cities"), fields, disabled, 1);
        idle();
        FirestoreException error = (FirestoreException) disabled.getTask().getException();
        assertEquals(ErrorCode.UNAVAILABLE, error.code);
        assertEquals("Failed to get result from server.", error.getMessage());

        List<AggregateField> unsupported = List.of(new AggregateField(FieldPath.parse("pop"), "max") { });
        assertEquals("Unsupported aggregation", assertThrows(RuntimeException.class,
                () -> run(queryTask(true), new FirestoreCache("cities"), unsupported, disabled, 1)).getMessage());
    }

    @Test
    public void d2MethodResultError() {
        List<Object[]> calls = new ArrayList<>();
        run(new ResultHolder(proxy(MethodResultSink.class, calls)), "E1", "failed", "details", 2);
        assertArrayEquals(new Object[] {"E1", "failed", "details"}, calls.get(0));
    }

    @Test
    public void d3AppInitialize() throws Exception {
        AppRegistry registry = new AppRegistry(context);
        UploadComponent options = new UploadComponent();
        options.apiKey = "key";
        options.appId = "1:2:android:3";
        options.authDomain = "app.example";
        List<TaskCompletionSource<AppResult>> results = List.of(new TaskCompletionSource<>(), new TaskCompletionSource<>(), new TaskCompletionSource<>());
        offMain(() -> {
            run(registry, options, "app", results.get(0), 3);
            options.apiKey = null;
            run(registry, options, "other", results.get(1), 3);
            options.apiKey = "key";
            options.appId = " ";
            run(registry, options, "other", results.get(2), 3);
        });
        AppResult app = results.get(0).getTask().getResult();
        assertEquals("app", app.name);
        assertEquals("key", app.options.apiKey);
        assertEquals("app.example", app.authDomain);
        assertEquals("ApiKey must be set.", results.get(1).getTask().getException().getMessage());
        assertEquals("ApplicationId must be set.", results.get(2).getTask().getException().getMessage());
    }

    @Test
    public void d4NamedQuery() throws Exception {
        FirestoreRequest app = new FirestoreRequest("d4");
        FirestoreServer appServer = FirestoreHelper.getFirestore(app).k;
        appServer.documents.put("cities/SF", Map.of("pop", 10L));
        appServer.namedQueries.put("big", "cities");
        Recorder found = new Recorder(), missing = new Recorder(), onMain = new Recorder();
        offMain(() -> {
            run(app, "big", found, new QueryArgs(), 4);
            run(app, "none", missing, new QueryArgs(), 4);
        });
        assertEquals(List.of(Map.of("path", "cities/SF", "data", Map.of("pop", 10L))), found.success);
        assertEquals("Named query has not been found. Please check it has been loaded properly via loadBundle().", missing.error.getMessage());
        run(app, "big", onMain, new QueryArgs(), 4);
        assertTrue(onMain.error instanceof IllegalStateException);
    }

    @Test
    public void d5AggregateQuery() throws Exception {
        AggregateQuery query = new AggregateQuery(queryTask(true), new FirestoreCache("cities"), List.of(new CountAggregate(), sum("pop"), average("pop")));
        Recorder ok = new Recorder(), nullSum = new Recorder(), noSource = new Recorder();
        offMain(() -> {
            AggregateDef count = new AggregateDef(AggregateType.COUNT, null);
            run(query, AggregateSource.SERVER, List.of(count, new AggregateDef(AggregateType.SUM, "pop"),
                    new AggregateDef(AggregateType.AVERAGE, "pop"), new AggregateDef(AggregateType.AVERAGE, "size")), ok, 5);
            run(query, AggregateSource.SERVER, List.of(count, new AggregateDef(AggregateType.SUM, "size")), nullSum, 5);
            run(query, null, List.of(), noSource, 5);
        });
        List<AggregateResultItem> items = (List<AggregateResultItem>) ok.success;
        assertEquals(4, items.size());
        assertNull(items.get(0).field);
        assertEquals(List.of(2.0, 30.0, 15.0), List.of(items.get(0).value, items.get(1).value, items.get(2).value));
        assertNull(items.get(3).value);
        assertNull(nullSum.success);
        assertTrue(nullSum.error instanceof NullPointerException);
        assertNotNull(noSource.error);
    }

    @Test
    public void d6RequestErrorCompat() {
        WebViewClientHandler handler = new WebViewClientHandler(api);
        ConsentSettings error = new ConsentSettings();
        run(handler, webView, request, error, 6);
        assertEquals(List.of(handler, webView, request, error), sent(0, "onReceivedRequestErrorCompat"));
        assertThrows(NullPointerException.class, () -> run(handler, webView, null, error, 6));
        assertEquals(1, messenger.received.size());
    }

    @Test
    public void d7ToD12ClientEvents() {
        Object plain = new WebViewClientHandler(api);
        Object compat = new WebViewClientCompatHandler(api);
        Object[][] cases = {{new SslErrorHandler() { }, new SslError(0, (SslCertificate) null, "u"), "onReceivedSslError"},
                {Message.obtain(), Message.obtain(), "onFormResubmission"},
                {request, new WebResourceResponse("text/plain", "UTF-8", null), "onReceivedHttpError"}};
        for (int action = 7; action <= 12; action++) {
            Object[] c = cases[action < 10 ? action - 7 : 12 - action];
            Object handler = action < 10 ? plain : compat;
            run(handler, webView, c[0], c[1], action);
            assertEquals(List.of(handler, webView, c[0], c[1]), sent(action - 7, (String) c[2]));
        }
    }

    @Test
    public void d13RequestError() {
        WebViewClientCompatHandler handler = new WebViewClientCompatHandler(api);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return 0; }

            public CharSequence getDescription() { return null; }
        };
        assertThrows(NullPointerException.class, () -> run(handler, null, request, error, 13));
        run(handler, webView, request, error, 13);
        assertEquals(List.of(handler, webView, request, error), sent(0, "onReceivedRequestError"));
        assertEquals(1, messenger.received.size());
    }

    @Test
    public void d14EnvelopeObserver() {
        EnvelopeFileObserverIntegration open = new EnvelopeFileObserverIntegration(), closed = new EnvelopeFileObserverIntegration();
        closed.c = true;
        i0_2 hub = new i0_2() { };
        e4_2 options = new e4_2();
        run(open, hub, options, "/cache/outbox", 14);
        run(closed, hub, options, "/cache/outbox", 14);
        assertArrayEquals(new Object[] {hub, options, "/cache/outbox"}, open.started);
        assertNull(closed.started);
    }

    @Test
    public void d15Window() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        Window bare = new PhoneWindow(context);
        Window.Callback callback = proxy(Window.Callback.class, new ArrayList<>());
        boolean[] drawn = {false};
        run(window, callback, (Runnable) () -> drawn[0] = true, new b0_2(), 15);
        run(bare, callback, (Runnable) () -> drawn[0] = true, new b0_2(), 15);
        assertSame(callback, window.getCallback());
        assertNull(bare.getCallback());
        window.getDecorView().getViewTreeObserver().dispatchOnDraw();
        idle();
        assertTrue(drawn[0]);
    }

    @Test
    public void d16Screenshot() {
        List<Object[]> logs = new ArrayList<>();
        Canvas canvas = new Canvas();
        Canvas[] drawnOn = {null};
        CountDownLatch latch = new CountDownLatch(2);
        run(new View(context) {
            public void draw(Canvas c) { drawnOn[0] = c; }
        }, canvas, proxy(ILogger.class, logs), latch, 16);
        run(new View(context) {
            public void draw(Canvas c) { throw new IllegalStateException("no surface"); }
        }, canvas, proxy(ILogger.class, logs), latch, 17);
        assertSame(canvas, drawnOn[0]);
        assertEquals(0, latch.getCount());
        assertEquals(SentryLevel.ERROR, logs.get(0)[0]);
        assertEquals("Taking screenshot failed (view.draw).", logs.get(0)[1]);
    }
}
