/*
 * Takes sample data without keeping it: bytes from a reader land in a reusable scratch buffer that
 * is overwritten each time, and bytes already in memory are skipped.
 */
package extractor;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

/** A track output that reads past and drops everything it is given. */
public final class NullTrackOutput implements TrackOutput {
    private final byte[] scratch = new byte[4096];

    @Override
    public void format(Format format) {
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
            throws IOException {
        // Reads at most 4096 bytes per call and returns the count read, so a length of 10000 may
        // return just 4096.
        int read = input.read(scratch, 0, Math.min(scratch.length, length));
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            // End of input is an error unless the caller allowed it.
            throw new EOFException();
        }
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
    }
}
