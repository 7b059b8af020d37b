/*
 * Wraps a byte array with a cursor that moves from 0 toward limit, which may be below the array's
 * length. Callers should check bytesLeft() before reading, since only setPosition and skipBytes
 * check the cursor against limit.
 */
package sample;

/**
 * The bytes of one sample (e.g. an SEI message carrying captions) with a read position: readers take
 * big-endian values from the position up to the limit.
 */
public final class SampleBuffer {
    private byte[] data;
    private int position;
    private int limit;

    public SampleBuffer(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public SampleBuffer(byte[] data) {
        this(data, data.length);
    }

    /**
     * Rewinds to 0 so reads start at the new data's first byte.
     */
    public void reset(byte[] newData, int newLimit) {
        data = newData;
        limit = newLimit;
        position = 0;
    }

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Equal to limit is allowed: that is the end, with zero bytes left.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public int limit() {
        return limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        // The mask turns a signed byte into 0..255; 0xF0 gives 240, not -16.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates the left call first, so bytes 0x01 0x02 give 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        // A first byte of 0x80 or more gives a negative int.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8)
                | readUnsignedByte();
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
