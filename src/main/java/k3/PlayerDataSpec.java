package k3;

import android.net.Uri;

/** What a data source is asked to open: the uri ({@link #a}) and the byte position to start at ({@link #f}). */
public final class PlayerDataSpec {
    public final Uri a;
    public final long f;

    public PlayerDataSpec(Uri uri, long position) {
        this.a = uri;
        this.f = position;
    }
}
