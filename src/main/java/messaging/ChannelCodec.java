/*
 * Turns channel messages into UTF-8 JSON bytes and back. encodeMessage converts the value
 * recursively through toJson, which registers any other object in the instance list so the other
 * side gets a number. decodeMessage parses one JSON value and turns a top-level array into a list.
 * The one instance list is shared by every message this codec encodes, and entries are only ever
 * added to it here.
 */
package messaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes channel messages as JSON. Values other than null, strings, numbers, booleans and lists
 * are sent as the identifier of the instance: its index in {@link #instances}.
 */
public final class ChannelCodec {
    /**
     * An object's position is its identifier, so entries must not be removed or reordered while
     * identifiers are in use.
     */
    public final List<Object> instances = new ArrayList<>();

    public ByteBuffer encodeMessage(Object message) {
        // A top-level string or number is written as its plain text with no JSON quoting; only
        // arrays and JSONObject.NULL go through JSON formatting.
        return ByteBuffer.wrap(String.valueOf(toJson(message)).getBytes(StandardCharsets.UTF_8));
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        try {
            // Only the first JSON value is parsed and any trailing text is ignored; decoding moves
            // the buffer's position to its end.
            Object value = new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue();
            if (!(value instanceof JSONArray)) {
                // A bare JSON null becomes Java null; other scalars come back as parsed, and a
                // JSON object stays a JSONObject.
                return JSONObject.NULL.equals(value) ? null : value;
            }
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                // Only the top level is unwrapped: null entries become Java null, nested arrays
                // stay JSONArray, and instance identifiers come back as numbers, not as objects.
                list.add(((JSONArray) value).isNull(i) ? null : ((JSONArray) value).opt(i));
            }
            return list;
        } catch (JSONException e) {
            // Malformed text surfaces as an unchecked exception that keeps the JSON error as its
            // cause.
            throw new IllegalArgumentException("Invalid message", e);
        }
    }

    private Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // Reuse is decided by identity, not equals: the same object always gets the same number,
        // and two equal but distinct objects get two. Example: encoding a, b, then a again on an
        // empty list gives 0, 1, 0.
        for (int i = 0; i < instances.size(); i++) {
            if (instances.get(i) == value) {
                return (long) i;
            }
        }
        instances.add(value);
        // The new entry's index is the list size minus one, computed in long.
        return (long) instances.size() - 1;
    }
}
