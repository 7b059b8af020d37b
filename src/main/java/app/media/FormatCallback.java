package app.media;

import androidx.media3.common.y_2;

/** Decides how a media format is treated. */
public interface FormatCallback {
    FormatResult b(y_2 format);
}
