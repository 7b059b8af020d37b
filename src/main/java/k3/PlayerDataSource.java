package k3;

import android.net.Uri;

import java.io.IOException;

/** A source of media bytes: opened on a data spec, read, then closed. */
public interface PlayerDataSource {
    /** Adds a listener told about the transfers of this source. */
    void n(PlayerTransferListener transferListener);

    /** Opens the source at the spec's uri and position; returns the bytes that can be read. */
    long r(PlayerDataSpec dataSpec) throws IOException;

    /** Reads up to length bytes into buffer at offset; -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The uri being read, or null when not open. */
    Uri getUri();

    void close() throws IOException;
}
