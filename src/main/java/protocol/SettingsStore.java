/*
 * Wraps a single FieldReference for a sum: newBuilder wraps a fresh message, and setField stores
 * the reference on the message it is given.
 */
package protocol;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * The protobuf message of a sum aggregation over one field.
 */
public final class SettingsStore {
    public FieldReference field;

    public static Builder newBuilder() {
        return new Builder(new SettingsStore());
    }

    public static void setField(SettingsStore message, FieldReference value) {
        message.field = value;
    }
}
