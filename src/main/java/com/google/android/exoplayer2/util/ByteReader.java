package com.google.android.exoplayer2.util;

/**
 * A byte array with a read position {@link #a} and a limit: big-endian values are read from the
 * position onwards. {@link #c} is the backing array, which callers may fill directly.
 */
public final class ByteReader {
    public byte[] c;
    public int a;
    private int limit;

    /** An array of the given size, all of it readable. */
    public ByteReader(int size) {
        this.c = new byte[size];
        this.limit = size;
    }

    /** Wraps the bytes given, all of them readable. */
    public ByteReader(byte[] data) {
        this.c = data;
        this.limit = data.length;
    }

    /** Rewinds to the start with the given limit, growing the array when it is too small. */
    public void y(int newLimit) {
        z(c.length < newLimit ? new byte[newLimit] : c, newLimit);
    }

    /** Reads from the start of the bytes given, up to the limit. */
    public void z(byte[] data, int newLimit) {
        this.c = data;
        this.limit = newLimit;
        this.a = 0;
    }

    /** The bytes left between the position and the limit. */
    public int a() {
        return limit - a;
    }

    /** The limit: bytes at and after it are not read. */
    public int getB() {
        return limit;
    }

    /** Moves the position to the given offset, which must lie between 0 and the limit. */
    public void B(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        a = position;
    }

    /** Skips the given number of bytes. */
    public void C(int count) {
        int position = a + count;
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        a = position;
    }

    /** Reads one unsigned byte. */
    public int r() {
        return c[a++] & 0xFF;
    }

    /** Reads two bytes as an unsigned value. */
    public int w() {
        return (r() << 8) | r();
    }

    /** Reads four bytes as an unsigned value that must fit an int. */
    public int u() {
        int value = (r() << 24) | (r() << 16) | (r() << 8) | r();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /** Reads eight bytes as a signed long. */
    public long l() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | r();
        }
        return value;
    }
}
