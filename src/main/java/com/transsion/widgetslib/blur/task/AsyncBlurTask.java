package com.transsion.widgetslib.blur.task;

import android.graphics.Bitmap;

import blurcore.BlurProcessor;
import blurcore.ResultDispatcher;

/**
 * Blurs one input off the main thread: run() makes the blurred bitmap with the processor, keeps
 * it, and posts the result runnable through the dispatcher's handler.
 */
public abstract class AsyncBlurTask<T> implements Runnable {
    protected final BlurProcessor mProcessor;
    protected final T mData;
    protected final BlurCallback mCallback;
    protected final ResultDispatcher mDispatcher;
    public volatile Bitmap blurred;

    public AsyncBlurTask(BlurProcessor processor, T data, BlurCallback callback, ResultDispatcher dispatcher) {
        this.mProcessor = processor;
        this.mData = data;
        this.mCallback = callback;
        this.mDispatcher = dispatcher;
    }

    /** Blurs the input with this task's processor. */
    public abstract Bitmap makeBlur(T data);

    @Override
    public void run() {
        blurred = makeBlur(mData);
        BlurResultRunnable resultRunnable = BlurResultRunnable.of(new BlurResult());
        if (mDispatcher instanceof BlurHandlerHolder && ((BlurHandlerHolder) mDispatcher).handler != null) {
            ((BlurHandlerHolder) mDispatcher).handler.post(resultRunnable);
        } else {
            resultRunnable.run();
        }
    }
}
