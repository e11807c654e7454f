/*
 * Encodes a method call as UTF-8 JSON and sends it on the named channel of a Flutter messenger.
 * The reply is mapped onto a MethodResultSink. No reply means notImplemented, the first element of
 * a JSON array reply means success, and unreadable JSON becomes an error.
 */
package channel;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import messaging.MethodResultSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named method channel over a Flutter messenger. Calls are sent as JSON {"method", "args"};
 * a reply is [result], and no reply means not implemented.
 */
public final class MethodChannelHost {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannelHost(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, MethodResultSink result) {
        try {
            // JSONObject.wrap turns maps, collections and arrays into JSON types. A value it
            // cannot wrap comes back as null, and putting null removes the "args" key.
            String call = new JSONObject().put("method", method).put("args", JSONObject.wrap(arguments)).toString();
            // Without a result sink no reply handler is passed, so any answer is ignored.
            messenger.send(name, ByteBuffer.wrap(call.getBytes(StandardCharsets.UTF_8)), result == null ? null : reply -> {
                if (reply == null) {
                    result.notImplemented();
                    return;
                }
                try {
                    // opt(0) gives null for an empty array instead of throwing, so a reply of []
                    // counts as success with null.
                    result.success(new JSONArray(StandardCharsets.UTF_8.decode(reply).toString()).opt(0));
                } catch (JSONException e) {
                    result.error("error", e.getMessage(), null);
                }
            });
        } catch (JSONException e) {
            // JSON errors while building the call surface as IllegalArgumentException before
            // anything is sent.
            throw new IllegalArgumentException("Invalid method call arguments", e);
        }
    }
}
