package protocol;

import com.google.protobuf.d0_2;

/**
 * The protobuf message of one aggregation of a request: one of count, sum and average, and the
 * alias its result comes back under.
 */
public final class AggregationEntry {
    public ClientStarter count;
    public SettingsStore sum;
    public AverageAggregation average;
    public String alias = "";

    public static d0_2 newBuilder() {
        return new d0_2(new AggregationEntry());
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
