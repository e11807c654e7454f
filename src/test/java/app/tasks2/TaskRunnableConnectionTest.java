/*
 * Drives TaskRunnable, chosen by numeric id with a target and a payload, through fake database,
 * WebSocket, error, upload, method channel, connectivity, backoff, dispatch and executor
 * collaborators. Every test shares these fields: a DatabaseServer, one SocketQueue behind both the
 * ClientSession and every connection open() makes, a request for users/ann, and a completion
 * listener that appends "error path" to seen. run() executes a task on the calling thread, but
 * some completions are posted to the main looper. Those reach seen only after idle() drains it, so
 * the order of run, open and idle in each test matters.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkRequest;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseServer;
import com.google.firebase.storage.UploadTask;

import ads.AdEventBridge;
import backoff.BackoffLogger;
import backoff.BackoffState;
import channel.MethodChannelHost;
import connection.SocketQueue;
import connection.WebSocketClient;
import connectivity.NetworkCallback;
import dispatch.DispatchMessage;
import dispatch.DispatchQueue;
import events.ErrorListener;
import executors.TaskExecutor;
import holders.ClientHolder;
import holders.RequestHolder;
import io.flutter.embedding.engine.dart.DartMessenger;
import link.ConnectionHolder;
import logging.ErrorLogger;
import messaging.MethodResultSink;
import network.NetworkHolder;
import receivers.ReceiverRegistration;
import responses.ResponseMessage;
import session.ClientSession;
import session.MessageBuilder;
import snapshot.CompletionListener;
import snapshot.ListenerHolder;
import socket.SocketException;
import tokens.TokenHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableConnectionTest {
    final DatabaseServer server = new DatabaseServer();
    /**
     * Every callback appends here in call order, so tests check both content and sequence.
     */
    final List<Object> seen = new ArrayList<>();
    final SocketQueue queue = new SocketQueue();
    final ClientSession session = new ClientSession(queue);
    final RequestHolder request = new RequestHolder(session, new MessageBuilder("users/ann"));
    final ListenerHolder listener = new ListenerHolder((CompletionListener) (error, path) -> seen.add(error + " " + path));
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call makes a new server connection over the shared queue and wraps it for tasks 13 and
     * 14.
     */
    ClientHolder open() {
        return new ClientHolder(server.connect(queue));
    }

    /**
     * Runs everything posted to the main looper; onDisconnectCancel shows its completions arriving
     * only then.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void run(int id, Object target, Object payload) {
        new TaskRunnable(id, target, payload).run();
    }

    @Test
    public void onDisconnectCancel() {
        server.onDisconnectWrites.put("/users/ann", "x");
        session.onDisconnect.put("/users/ann", "x");
        // While offline, task 12 only queues the cancel as action oc on the queue.
        run(12, listener, request);
        assertEquals("oc", queue.pendingActions.get(0).action);
        open();
        // Once connected, the cancel reaches the server and clears its on-disconnect write, but
        // seen stays empty until the looper runs.
        run(12, listener, request);
        assertTrue(server.onDisconnectWrites.isEmpty());
        assertTrue(seen.isEmpty());
        idle();
        // Both runs report success, a null error, for /users/ann, and the session's own
        // on-disconnect entry is gone too.
        assertEquals(Arrays.asList("null /users/ann", "null /users/ann"), seen);
        assertTrue(session.onDisconnect.isEmpty());
    }

    @Test
    public void webSocketMessage() {
        run(12, listener, request);
        ClientHolder client = open();
        // Frames 0 and 2 complete nothing.
        run(13, client, "0");
        run(13, client, "2");
        // Half a JSON message is held. Only when the next frame completes
        // {"r":1,"b":{"s":"denied"}} does the listener get the denied status, with no looper idle
        // needed.
        run(13, client, "{\"r\":1,");
        assertTrue(seen.isEmpty());
        run(13, client, "\"b\":{\"s\":\"denied\"}}");
        assertEquals(Arrays.asList("denied /users/ann"), seen);
        run(12, listener, request);
        WebSocketClient.closeConnection((WebSocketClient) client.client);
        idle();
        // A second cancel, then closing the connection, adds nothing even after idling.
        assertEquals(1, seen.size());
    }

    @Test
    public void webSocketError() {
        // Makes Log.isLoggable true at DEBUG for the WebSocket tag.
        ShadowLog.setLoggable("WebSocket", Log.DEBUG);
        ClientHolder client = open();
        server.onDisconnectWrites.put("/users/ann", "offline");
        run(14, new SocketException("read", new EOFException()), client);
        SocketException other = new SocketException("read", new IOException());
        run(14, other, client);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WebSocket");
        // An EOF cause is logged as a message with no throwable attached; any other IOException is
        // logged with the exception itself.
        assertEquals("WebSocket reached EOF. null", logs.get(0).msg + " " + logs.get(0).throwable);
        assertEquals(other, logs.get(1).throwable);
        // The error also drops the queue's connection, and the server applies the on-disconnect
        // write, so users/ann now holds offline.
        assertEquals("offline", server.data.get("/users/ann"));
        assertFalse(queue.isConnected());
    }

    @Test
    public void runPendingRaiseErrorsUpload() {
        ConnectionHolder holder = new ConnectionHolder();
        holder.pendingTask = () -> seen.add("pending");
        // Task 15 runs holder.pendingTask and then clears it to null.
        run(15, holder.pendingTask, holder);
        assertNull(holder.pendingTask);
        ShadowLog.setLoggable("Errors", Log.DEBUG);
        ErrorListener a = () -> seen.add("a");
        // Task 16 calls each listener in list order; the first Errors log line is Raising followed
        // by listener a.
        run(16, new ArrayList<>(Arrays.asList(a, (ErrorListener) () -> seen.add("b"))), new RequestHolder(null, new ErrorLogger("Errors")));
        assertEquals("Raising " + a, ShadowLog.getLogsForTag("Errors").get(0).msg);
        TokenHolder token = new TokenHolder();
        token.value = "storage";
        // Task 17 calls the upload lambda with the token value, the auth task's result and null as
        // the third argument, giving storageauthnull.
        run(17, (upload.UploadTask) (s, auth, check) -> seen.add(s + auth + check), new UploadTask(token, Tasks.forResult("auth"), Tasks.forResult("")));
        assertEquals(Arrays.asList("pending", "a", "b", "storageauthnull"), seen);
    }

    @Test
    public void resultAndThrows() {
        // Task 18 calls only notImplemented on the sink, so seen grows by exactly one.
        run(18, new MethodResultSink() {
            public void success(Object result) {
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
                seen.add("notImplemented");
            }
        }, null);
        assertEquals(1, seen.size());
        // Task 19 throws its target, a checked IOException, as is.
        assertThrows(IOException.class, () -> run(19, new IOException(), null));
        Message message = Message.obtain(null, 7);
        // Task 20 rejects a Message with what 7 by throwing an AssertionError that names the code.
        assertEquals("Unknown handler message received: 7", assertThrows(AssertionError.class, () -> run(20, message, null)).getMessage());
        Exception cause = new Exception();
        // Task 21 wraps a checked Exception in a RuntimeException whose cause is that same
        // exception.
        assertEquals(cause, assertThrows(RuntimeException.class, () -> run(21, cause, null)).getCause());
        // Task 22 rejects the same message with different text, which joins 7 after a period with
        // no space.
        assertEquals("Unhandled stats message.7", assertThrows(AssertionError.class, () -> run(22, message, null)).getMessage());
    }

    @Test
    public void adEvent() {
        DartMessenger dart = new DartMessenger();
        // Task 23 sends the map, JSON encoded, as the args of onAdEvent on the ads channel; the
        // messenger records the channel name, a space, then the payload.
        run(23, Collections.singletonMap("eventName", "onAdLoaded"), new AdEventBridge(new MethodChannelHost(dart, "ads")));
        assertEquals("ads {\"method\":\"onAdEvent\",\"args\":{\"eventName\":\"onAdLoaded\"}}", dart.received.get(0));
    }

    @Test
    public void unregister() {
        NetworkHolder holder = new NetworkHolder(app);
        NetworkCallback callback = new NetworkCallback();
        holder.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
        // Task 24 unregisters the callback from the holder's ConnectivityManager; task 25 below
        // unregisters the receiver from the application context.
        run(24, callback, holder);
        assertTrue(shadowOf(holder.connectivityManager).getNetworkCallbacks().isEmpty());
        ReceiverRegistration receiver = new ReceiverRegistration() {
            public void onReceive(Context context, android.content.Intent intent) {
            }
        };
        app.registerReceiver(receiver, new IntentFilter("x"), Context.RECEIVER_NOT_EXPORTED);
        run(25, receiver, holder);
        assertTrue(shadowOf((android.app.Application) app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void backoff() {
        BackoffLogger backoff = new BackoffLogger("delay", 500);
        run(26, new BackoffState(backoff), null);
        BackoffState stale = new BackoffState(backoff);
        backoff.current.set(7);
        // stale is created before current is changed to 7; running it afterwards leaves 7 in
        // place.
        run(26, stale, null);
        BackoffLogger big = new BackoffLogger("big", Long.MAX_VALUE / 2 + 1);
        // Doubling Long.MAX_VALUE / 2 + 1 would pass Long.MAX_VALUE, so the value stays where it
        // was instead of wrapping negative.
        run(26, new BackoffState(big), null);
        assertEquals("7 " + (Long.MAX_VALUE / 2 + 1), backoff.current.get() + " " + big.current.get());
        backoff.current.set(500);
        // A fresh state at 500 doubles it to 1000.
        run(26, new BackoffState(backoff), null);
        assertEquals(1000, backoff.current.get());
    }

    @Test
    public void dispatch() {
        DispatchQueue dispatch = new DispatchQueue() {
            public void dispatchMessage(DispatchMessage message) {
                seen.add(message);
            }

            public void dispatchResponse(ResponseMessage response) {
                seen.add(response);
            }
        };
        DispatchMessage message = new DispatchMessage();
        ResponseMessage response = new ResponseMessage();
        // Task 27 hands the message target to the payload queue's dispatchMessage; task 28 swaps
        // roles, with the queue as target and the response as payload, for dispatchResponse.
        run(27, message, dispatch);
        run(28, dispatch, response);
        assertEquals(Arrays.asList(message, response), seen);
    }

    @Test
    public void executorLoop() {
        List<Runnable> workers = new ArrayList<>();
        // The dispatcher always reports that dispatch is needed and only records each worker, so
        // the test decides when workers run.
        TaskExecutor executor = new TaskExecutor(new TaskExecutor.Dispatcher() {
            public boolean isDispatchNeeded() {
                return true;
            }

            public void dispatch(TaskExecutor executor, Runnable worker) {
                workers.add(worker);
            }
        });
        // Twenty tasks are queued: the first throws, and the rest add 1 through 19.
        executor.execute(() -> {
            throw new IllegalStateException("boom");
        });
        for (int i = 1; i < 20; i++) {
            int n = i;
            executor.execute(() -> seen.add(n));
        }
        workers.get(0).run();
        // The first worker runs 16 tasks, the failing one plus 15 more, then stops; the failure
        // goes to the ErrorSink log instead of ending the loop.
        assertEquals(15, seen.size());
        assertEquals("boom", ShadowLog.getLogsForTag("ErrorSink").get(0).throwable.getMessage());
        workers.get(1).run();
        assertEquals(19, seen.size());
        // The second worker runs the last four. The first worker dispatched it, and the second,
        // finding the queue empty, dispatched none.
        assertEquals(2, workers.size());
        executor.execute(() -> seen.add(20));
        // With no worker active, a new task dispatches a third.
        assertEquals(3, workers.size());
    }
}
