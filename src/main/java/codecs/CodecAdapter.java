package codecs;

import android.media.MediaCodec;

/**
 * A started platform codec as the decoder code holds it (what CodecAdapterFactory.createAdapter
 * hands back once the codec is configured and started).
 */
public interface CodecAdapter {
    MediaCodec getCodec();
}
