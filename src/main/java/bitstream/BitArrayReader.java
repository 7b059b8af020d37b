package bitstream;

/** The bit reader under the name the mesh-projection parser uses. */
public class BitArrayReader extends bits.BitArrayReader {
    public BitArrayReader(byte[] data, int limit, int flags, byte marker) {
        super(data, limit, flags, marker);
    }
}
