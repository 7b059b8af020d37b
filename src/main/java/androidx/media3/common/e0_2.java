package androidx.media3.common;

import androidx.annotation.Nullable;

/** The player's MIME type checks, under the short names its listeners call (media3's MimeTypes). */
public final class e0_2 {

    private e0_2() {
    }

    /** The C.TRACK_TYPE_* of a sample MIME type (C.TRACK_TYPE_UNKNOWN when it names none). */
    public static int h(@Nullable String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }

    /** Whether the MIME type is an audio type. */
    public static boolean i(@Nullable String mimeType) {
        return MimeTypes.isAudio(mimeType);
    }

    /** Whether the MIME type is a video type. */
    public static boolean m(@Nullable String mimeType) {
        return MimeTypes.isVideo(mimeType);
    }
}
