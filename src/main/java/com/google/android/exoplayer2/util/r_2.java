package com.google.android.exoplayer2.util;

import androidx.media3.common.MimeTypes;

/** Mime type helpers of the player. */
public final class r_2 {
    private r_2() {
    }

    /** The track type of a sample mime type (audio, video, text, image, metadata...; unknown for null or others). */
    public static int h(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }
}
