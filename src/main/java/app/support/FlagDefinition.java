/*
 * Buffers incoming bytes into fixed-size chunks and passes each full chunk to the Hasher. hash()
 * flushes the partial rest and finishes with the total byte count.
 */
package app.support;

import app.flurry.ByteSink;
import app.flurry.Hasher;

/**
 * A byte sink that hands its bytes to a hasher in chunks of a fixed size.
 */
public final class FlagDefinition implements ByteSink {
    private final Hasher hasher;
    private final byte[] chunk;
    private int filled;
    private long total;

    public FlagDefinition(Hasher hasher, int chunkSize) {
        this.hasher = hasher;
        this.chunk = new byte[chunkSize];
    }

    @Override
    public ByteSink putBytes(byte[] bytes) {
        for (byte b : bytes) {
            chunk[filled++] = b;
            // With chunk size 4 and 6 bytes in, one chunk of 4 is handed over and 2 bytes wait in
            // the buffer.
            if (filled == chunk.length) {
                hasher.update(chunk, filled);
                filled = 0;
            }
        }
        total += bytes.length;
        return this;
    }

    @Override
    public long hash() {
        // The partial chunk is passed with its fill count, which may be 0.
        hasher.update(chunk, filled);
        filled = 0;
        return hasher.finish(total);
    }
}
