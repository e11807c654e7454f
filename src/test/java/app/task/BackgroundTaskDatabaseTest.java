package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.nodes.FutureSource;
import app.tasks2.TaskRunnable;
import connection.SocketQueue;
import connection.WebSocketClient;
import holders.ClientHolder;
import holders.RequestHolder;
import session.ClientSession;
import session.MessageBuilder;
import snapshot.CompletionListener;
import snapshot.ListenerHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskDatabaseTest {
    @Test
    public void b23OnDisconnectWrite() throws Exception {
        List<String> sent = new ArrayList<>();
        SocketQueue queue = new SocketQueue();
        ClientSession session = new ClientSession(queue);
        FutureSource node = FutureSource.of(Collections.singletonMap("online", false));
        RequestHolder repoAndPath = new RequestHolder(session, new MessageBuilder("users/ann"));
        ListenerHolder listener = new ListenerHolder((CompletionListener) (error, path) -> sent.add(error + " " + path));
        new BackgroundTask(repoAndPath, node, listener, 23).run();
        assertTrue(queue.writesPending);
        assertEquals("o", queue.pendingActions.get(0).action);
        WebSocketClient client = queue.open(new WebSocketClient.Socket() {
            public void send(String text) {
                sent.add(text);
            }

            public void close() {
                sent.add("closed");
            }
        });
        new BackgroundTask(repoAndPath, node, listener, 23).run();
        assertEquals(2, sent.size());
        assertEquals("{\"online\":false}", new JSONObject(sent.get(0)).getJSONObject("b").getString("d"));
        new TaskRunnable(13, new ClientHolder(client), "{\"r\":1,\"b\":{\"s\":\"ok\"}}").run();
        assertEquals("null /users/ann", sent.get(2));
        assertEquals(node, session.onDisconnect.get("/users/ann"));
    }
}
