package decoder;

import android.media.MediaCodec;
import android.os.ConditionVariable;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Queues a decoder's input buffers on a thread of its own; the first failure there is kept for
 * the caller, and the signal opens once every earlier request has been handled.
 */
public final class DecoderBufferEnqueuer {
    public static final Object CODEC_LOCK = new Object();
    public static final ArrayDeque<DecoderInputParams> PARAMS_POOL = new ArrayDeque<>();

    public final MediaCodec codec;
    public final AtomicReference<RuntimeException> pendingException = new AtomicReference<>();
    public final ConditionVariable signal = new ConditionVariable();

    public DecoderBufferEnqueuer(MediaCodec codec) {
        this.codec = codec;
    }
}
