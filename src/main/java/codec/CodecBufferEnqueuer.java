package codec;

import android.media.MediaCodec;
import android.os.ConditionVariable;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Queues a codec's input buffers on a thread of its own. The first failure of that thread is kept
 * for the caller to throw; the signal opens once every earlier request has been handled.
 */
public final class CodecBufferEnqueuer {
    /** Serializes secure queueing with the other users of the codec. */
    public static final Object CODEC_LOCK = new Object();
    /** Spent parameter objects, reused by the next requests. */
    public static final ArrayDeque<CodecInputParams> PARAMS_POOL = new ArrayDeque<>();

    public final MediaCodec codec;
    public final AtomicReference<RuntimeException> pendingException = new AtomicReference<>();
    public final ConditionVariable signal = new ConditionVariable();

    public CodecBufferEnqueuer(MediaCodec codec) {
        this.codec = codec;
    }
}
