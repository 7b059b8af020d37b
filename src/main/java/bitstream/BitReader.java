package bitstream;

/** The bit reader under the name the transport-stream section reader uses. */
public class BitReader extends bits.BitArrayReader {
    public BitReader(byte[] data, int limit, int flags, byte marker) {
        super(data, limit, flags, marker);
    }
}
