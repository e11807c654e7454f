package protocol;

import com.google.protobuf.d0_2;

/**
 * The protobuf message naming a document field by its path.
 */
public final class FieldReference {
    public String fieldPath = "";

    public static d0_2 newBuilder() {
        return new d0_2(new FieldReference());
    }

    public static void setFieldPath(FieldReference message, String value) {
        message.fieldPath = value;
    }
}
