package ui.geometry;

/** Reads a size packed into a long: the width in the high 32 bits, the height in the low 32, as float bits. */
public final class PackedSize {
    private PackedSize() {
    }

    /** The smaller of the packed size's absolute width and height. */
    public static float c(long packedSize) {
        float width = Float.intBitsToFloat((int) (packedSize >>> 32));
        float height = Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL));
        return Math.min(Math.abs(width), Math.abs(height));
    }
}
