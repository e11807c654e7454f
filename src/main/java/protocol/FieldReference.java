/*
 * Names a field by a path string: newBuilder wraps a fresh message, and setFieldPath writes the
 * path, which starts empty.
 */
package protocol;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * The protobuf message naming a document field by its path.
 */
public final class FieldReference {
    public String fieldPath = "";

    public static Builder newBuilder() {
        return new Builder(new FieldReference());
    }

    public static void setFieldPath(FieldReference message, String value) {
        message.fieldPath = value;
    }
}
