/*
 * Wraps a single FieldReference that names the field to average; newBuilder starts from a fresh
 * message whose field stays null until setField.
 */
package protocol;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * The protobuf message of a average aggregation over one field.
 */
public final class AverageAggregation {
    public FieldReference field;

    public static Builder newBuilder() {
        return new Builder(new AverageAggregation());
    }

    public static void setField(AverageAggregation message, FieldReference value) {
        message.field = value;
    }
}
