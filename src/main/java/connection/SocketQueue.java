/*
 * Tracks the requests of one connection. sendAction numbers each request, stores its callback in
 * outstanding and writes the JSON through the current WebSocketClient; onMessage finds the
 * callback again by id and completes it. Actions in pendingActions go out on flush, which open
 * calls right after attaching a client. checkIdle closes the connection only when nothing is
 * queued, outstanding or flagged in writesPending.
 */
package connection;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import send.SendCallback;

/**
 * The database's persistent connection. On-disconnect actions go out over the open websocket as
 * {"r": id, "a": action, "b": {"p": path, "d": data}} or wait in pendingActions until one opens;
 * a response {"r": id, "b": {"s": status}} completes the request's callback.
 */
public final class SocketQueue {
    public final List<QueuedMessage> pendingActions = new ArrayList<>();
    /**
     * Holds callbacks by request id until the matching response arrives; while the map is
     * non-empty, checkIdle won't close.
     */
    private final Map<Long, SendCallback> outstanding = new HashMap<>();
    // Set once an on-disconnect write was made: the server holds it, so the connection stays open.
    public boolean writesPending;
    private WebSocketClient client;
    /**
     * Pre-incremented in sendAction, so the first request id is 1.
     */
    private long lastRequestId;

    /**
     * Opens the connection over the socket and sends what was queued while offline.
     */
    public WebSocketClient open(WebSocketClient.Socket socket) {
        // The client must be set before flush runs, because flush checks isConnected and
        // sendAction writes through the client.
        client = new WebSocketClient(this, socket);
        flush();
        return client;
    }

    public boolean isConnected() {
        return client != null && !client.closed;
    }

    public void sendAction(SendCallback callback, Object data, String action, List<String> segments) {
        long id = ++lastRequestId;
        // The callback is stored before the write, so a response always finds it by id.
        outstanding.put(id, callback);
        try {
            // The segments are joined into an absolute path: ["users", "42"] gives "/users/42",
            // and an empty list gives "/".
            JSONObject body = new JSONObject().put("p", "/" + TextUtils.join("/", segments)).put("d", JSONObject.wrap(data));
            client.send(new JSONObject().put("r", id).put("a", action).put("b", body).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid request data", e);
        }
    }

    /**
     * Sends the queued actions, if connected.
     */
    public void flush() {
        if (isConnected()) {
            for (QueuedMessage message : pendingActions) {
                sendAction(message.callback, message.data, message.action, message.segments);
            }
            // The queue is cleared only after every queued action was sent; while disconnected it
            // is left untouched.
            pendingActions.clear();
        }
    }

    /**
     * Closes an idle connection: no on-disconnect writes, queued actions or unanswered requests.
     */
    public void checkIdle() {
        if (isConnected() && !writesPending && pendingActions.isEmpty() && outstanding.isEmpty()) {
            WebSocketClient.closeConnection(client);
        }
    }

    void onMessage(String message) {
        try {
            JSONObject response = new JSONObject(message);
            // remove both finds and forgets the callback, so a repeated response for the same id
            // is ignored.
            SendCallback callback = outstanding.remove(response.getLong("r"));
            if (callback != null) {
                String status = response.getJSONObject("b").getString("s");
                // The status "ok" becomes a null error; any other status string is passed on as
                // the error.
                callback.onResponse("ok".equals(status) ? null : status);
            }
        } catch (JSONException e) {
            // Malformed messages are only logged, and no callback is completed.
            client.logger.debug(e, "Unreadable server message: " + message);
        }
    }
}
