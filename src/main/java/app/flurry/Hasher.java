/*
 * Computes a 64-bit hash that is fed in chunks and ends by mixing in the total length.
 */
package app.flurry;

/**
 * 64-bit FNV-1a hash state, started from a seed; fed in chunks.
 */
public final class Hasher {
    private long state;

    public Hasher(int seed) {
        state = 0xcbf29ce484222325L ^ seed;
    }

    public void update(byte[] chunk, int length) {
        for (int i = 0; i < length; i++) {
            // & 0xff keeps bytes in 0 to 255, so negative bytes aren't sign-extended. Only the
            // first length bytes are read.
            state = (state ^ (chunk[i] & 0xff)) * 0x100000001b3L;
        }
    }

    public long finish(long totalLength) {
        // A length of zero leaves the state unchanged.
        return state ^ totalLength;
    }
}
