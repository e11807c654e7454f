// Stands in for protobuf-java's ByteString: an immutable byte sequence, flat (copyFrom) or a rope.
package com.google.protobuf;

public abstract class ByteString {
    public abstract int size();

    public abstract boolean isBalanced();

    public abstract byte[] toByteArray();

    int depth() {
        return 0;
    }

    public static ByteString copyFrom(byte[] bytes) {
        byte[] copy = bytes.clone();
        return new ByteString() {
            @Override
            public int size() {
                return copy.length;
            }

            @Override
            public boolean isBalanced() {
                return true;
            }

            @Override
            public byte[] toByteArray() {
                return copy.clone();
            }
        };
    }
}
