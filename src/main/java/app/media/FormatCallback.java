package app.media;

import androidx.media3.common.MediaItem;

/** Decides how a media format is treated. */
public interface FormatCallback {
    FormatResult b(MediaItem format);
}
