package protocol;

import com.google.protobuf.d0_2;

/**
 * The protobuf message of a sum aggregation over one field.
 */
public final class SettingsStore {
    public FieldReference field;

    public static d0_2 newBuilder() {
        return new d0_2(new SettingsStore());
    }

    public static void setField(SettingsStore message, FieldReference value) {
        message.field = value;
    }
}
