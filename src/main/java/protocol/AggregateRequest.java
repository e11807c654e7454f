/*
 * A mutable message with parent and query fields: newBuilder wraps a fresh instance, and the
 * static setters write the fields of the message they are given.
 */
package protocol;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * The protobuf message of a run-aggregation-query request.
 */
public final class AggregateRequest {
    /**
     * parent starts as an empty string and query as null until they are set.
     */
    public String parent = "";
    public TimestampStore query;

    public static Builder newBuilder() {
        return new Builder(new AggregateRequest());
    }

    public static void setParent(AggregateRequest message, String value) {
        message.parent = value;
    }

    public static void setQuery(AggregateRequest message, TimestampStore value) {
        message.query = value;
    }
}
