// Stand-in for the Realtime Database server's end of the websocket: keeps each on-disconnect
// write ("o") until its path is cancelled ("oc"), answers every request on the main looper through
// TaskRunnable task 13, as the websocket's reader does, and applies the writes it holds to its
// data when the connection closes. The "0" keep-alive gets no answer.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.tasks2.TaskRunnable;
import connection.SocketQueue;
import connection.WebSocketClient;
import holders.ClientHolder;

public final class DatabaseServer implements WebSocketClient.Socket {
    public final Map<String, Object> data = new TreeMap<>();
    public final Map<String, Object> onDisconnectWrites = new HashMap<>();
    private final Handler reader = new Handler(Looper.getMainLooper());
    private ClientHolder client;

    /** Opens the queue's connection to this server. */
    public WebSocketClient connect(SocketQueue queue) {
        WebSocketClient opened = queue.open(this);
        client = new ClientHolder(opened);
        return opened;
    }

    @Override
    public synchronized void send(String text) {
        if (text.equals("0")) {
            return;
        }
        try {
            JSONObject request = new JSONObject(text);
            JSONObject body = request.getJSONObject("b");
            String path = body.getString("p");
            String action = request.getString("a");
            String status = "ok";
            if (action.equals("o")) {
                onDisconnectWrites.put(path, body.opt("d"));
            } else if (action.equals("oc")) {
                onDisconnectWrites.remove(path);
            } else {
                // Every action but "o" and "oc" gets "invalid_action" here, including the
                // on-disconnect merge "om" and the plain writes "p" and "m", which the Realtime
                // Database server carries out.
                status = "invalid_action";
            }
            String answer = new JSONObject().put("r", request.getLong("r")).put("b", new JSONObject().put("s", status)).toString();
            reader.post(() -> new TaskRunnable(13, client, answer).run());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unreadable request: " + text, e);
        }
    }

    @Override
    public synchronized void close() {
        for (Map.Entry<String, Object> write : onDisconnectWrites.entrySet()) {
            if (write.getValue() == JSONObject.NULL) {
                data.remove(write.getKey());
            } else {
                data.put(write.getKey(), write.getValue());
            }
        }
        onDisconnectWrites.clear();
    }
}
