package bits;

/**
 * Reads a byte array bit by bit, most significant bit first, up to a byte limit. Used by the
 * stream parsers (transport-stream sections, caption descriptors, mesh projections). The last two
 * constructor arguments are part of the callers' construction form and do not change the reading.
 */
public class BitArrayReader {
    public byte[] data;
    private int byteOffset;
    private int bitOffset;
    private int byteLimit;

    public BitArrayReader(byte[] data, int limit, int flags, byte marker) {
        this.data = data;
        this.byteLimit = limit;
    }

    /** Bits left before the limit. */
    public int bitsLeft() {
        return (byteLimit - byteOffset) * 8 - bitOffset;
    }

    /** The current position in bits. */
    public int getPosition() {
        return byteOffset * 8 + bitOffset;
    }

    /** Moves to the given position in bits. */
    public void setPosition(int position) {
        byteOffset = position / 8;
        bitOffset = position - byteOffset * 8;
        assertValidOffset();
    }

    public void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }
        assertValidOffset();
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        bitOffset += numBits - numBytes * 8;
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        assertValidOffset();
    }

    public boolean readBit() {
        boolean set = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return set;
    }

    /** Reads up to 32 bits as an int (0 for no bits). */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (((data[byteOffset] & 0xFF) >> (7 - bitOffset)) & 1);
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        assertValidOffset();
        return value;
    }

    private void assertValidOffset() {
        if (byteOffset < 0 || (byteOffset >= byteLimit && !(byteOffset == byteLimit && bitOffset == 0))) {
            throw new IllegalStateException("Bit position out of range: " + byteOffset + "." + bitOffset);
        }
    }
}
