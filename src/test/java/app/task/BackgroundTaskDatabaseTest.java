/*
 * Checks that a BackgroundTask of kind 23 turns a path holder and a value node into an
 * on-disconnect write. Offline, the write waits in the SocketQueue. After server.connect it is
 * stored in the session's onDisconnect map. Closing the connection makes the server apply it. Each
 * run reports to the CompletionListener on the main looper.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DatabaseServer;

import app.nodes.FutureSource;
import connection.SocketQueue;
import connection.WebSocketClient;
import holders.RequestHolder;
import session.ClientSession;
import session.MessageBuilder;
import snapshot.CompletionListener;
import snapshot.ListenerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskDatabaseTest {
    @Test
    public void onDisconnectWrite() {
        List<String> seen = new ArrayList<>();
        DatabaseServer server = new DatabaseServer();
        SocketQueue queue = new SocketQueue();
        ClientSession session = new ClientSession(queue);
        FutureSource node = FutureSource.of(Collections.singletonMap("online", false));
        RequestHolder repoAndPath = new RequestHolder(session, new MessageBuilder("users/ann"));
        ListenerHolder listener = new ListenerHolder((CompletionListener) (error, path) -> seen.add(error + " " + path));
        new BackgroundTask(repoAndPath, node, listener, 23).run();
        // With no server connection yet, the write can only stay queued; the first pending
        // action's code is checked as written.
        assertTrue(queue.writesPending);
        assertEquals("o", queue.pendingActions.get(0).action);
        WebSocketClient client = server.connect(queue);
        new BackgroundTask(repoAndPath, node, listener, 23).run();
        // Completion callbacks are posted to the main looper, so until it is idled neither run has
        // reported to seen.
        shadowOf(Looper.getMainLooper()).idle();
        // Both runs report a null error and the path with a leading slash, though the holder was
        // built without one.
        assertEquals(List.of("null /users/ann", "null /users/ann"), seen);
        assertEquals(node, session.onDisconnect.get("/users/ann"));
        // Server data is read only after the close, because only then is the stored disconnect
        // value applied.
        WebSocketClient.closeConnection(client);
        assertEquals("{\"online\":false}", server.data.get("/users/ann").toString());
    }
}
