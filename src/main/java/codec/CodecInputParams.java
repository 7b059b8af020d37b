package codec;

import android.media.MediaCodec;

/** One input buffer waiting to be queued on the codec thread: where, how much, when, and its crypto data for secure content. */
public final class CodecInputParams {
    public int index;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
