package protocol;

import com.google.protobuf.d0_2;

/**
 * The protobuf message of a run-aggregation-query request.
 */
public final class AggregateRequest {
    public String parent = "";
    public TimestampStore query;

    public static d0_2 newBuilder() {
        return new d0_2(new AggregateRequest());
    }

    public static void setParent(AggregateRequest message, String value) {
        message.parent = value;
    }

    public static void setQuery(AggregateRequest message, TimestampStore value) {
        message.query = value;
    }
}
