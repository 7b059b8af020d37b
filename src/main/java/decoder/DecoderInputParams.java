package decoder;

import android.media.MediaCodec;

/** One decoder input buffer waiting to be queued: where, how much, when, and its crypto data. */
public final class DecoderInputParams {
    public int index;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
