/*
 * Pairs a structured query with its list of aggregations; the static setters write into the
 * message they are given.
 */
package protocol;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.ArrayList;
import java.util.List;

/**
 * The protobuf message of a structured aggregation query: a structured query and its
 * aggregations.
 */
public final class TimestampStore {
    public ConsentType query;
    public List<AggregationEntry> aggregations = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder(new TimestampStore());
    }

    public static void setQuery(TimestampStore message, ConsentType value) {
        message.query = value;
    }

    public static void setAggregations(TimestampStore message, List<AggregationEntry> values) {
        // Copies the list, so later changes to the caller's list do not reach the message; a null
        // list throws.
        message.aggregations = new ArrayList<>(values);
    }
}
