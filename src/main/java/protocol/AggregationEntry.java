/*
 * Holds one aggregation as three slots, count, sum and average, plus the alias; each static setter
 * writes one field of the message it is given.
 */
package protocol;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * The protobuf message of one aggregation of a request: one of count, sum and average, and the
 * alias its result comes back under.
 */
public final class AggregationEntry {
    /**
     * The setters do not clear one another, so callers set exactly one of count, sum and average
     * per entry.
     */
    public ClientStarter count;
    public SettingsStore sum;
    public AverageAggregation average;
    /**
     * Starts empty and is replaced by whatever setAlias is given.
     */
    public String alias = "";

    public static Builder newBuilder() {
        return new Builder(new AggregationEntry());
    }

    public static void setCount(AggregationEntry message, ClientStarter value) {
        message.count = value;
    }

    public static void setSum(AggregationEntry message, SettingsStore value) {
        message.sum = value;
    }

    public static void setAverage(AggregationEntry message, AverageAggregation value) {
        message.average = value;
    }

    public static void setAlias(AggregationEntry message, String value) {
        message.alias = value;
    }
}
