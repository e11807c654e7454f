// Stands in for protobuf-java's RopeByteString: the concatenation of two ByteStrings. A rope of
// depth d is balanced when it holds at least minLength(d) bytes (Fibonacci lengths).
package com.google.protobuf;

import java.util.ArrayList;
import java.util.List;

public final class RopeByteString extends ByteString {
    public static final int[] minLengthByDepth;

    static {
        List<Integer> lengths = new ArrayList<>();
        for (int f1 = 1, f2 = 1; f2 > 0; f2 = f1 + f2, f1 = f2 - f1) {
            lengths.add(f1);
        }
        lengths.add(Integer.MAX_VALUE);
        minLengthByDepth = lengths.stream().mapToInt(Integer::intValue).toArray();
    }

    public final ByteString left;
    public final ByteString right;
    public final int totalLength;
    private final int treeDepth;

    public RopeByteString(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        this.treeDepth = Math.max(left.depth(), right.depth()) + 1;
    }

    public static int minLength(int depth) {
        return depth >= minLengthByDepth.length ? Integer.MAX_VALUE : minLengthByDepth[depth];
    }

    @Override
    int depth() {
        return treeDepth;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLength(treeDepth);
    }

    @Override
    public byte[] toByteArray() {
        byte[] bytes = new byte[totalLength];
        System.arraycopy(left.toByteArray(), 0, bytes, 0, left.size());
        System.arraycopy(right.toByteArray(), 0, bytes, left.size(), right.size());
        return bytes;
    }
}
