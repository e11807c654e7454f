package protocol;

import com.google.protobuf.d0_2;

/**
 * The protobuf message of a average aggregation over one field.
 */
public final class AverageAggregation {
    public FieldReference field;

    public static d0_2 newBuilder() {
        return new d0_2(new AverageAggregation());
    }

    public static void setField(AverageAggregation message, FieldReference value) {
        message.field = value;
    }
}
