/*
 * Blurs a Bitmap for AsyncBlurTask: makeBlur casts the stored processor to BitmapBlurProcessor and
 * returns its blur result, so the processor passed in must be that type.
 */
package com.transsion.widgetslib.blur.task;

import android.graphics.Bitmap;

import blurcore.BlurProcessor;
import blurcore.ResultDispatcher;

import blurprocessor.BitmapBlurProcessor;

public class BitmapAsyncBlurTask extends AsyncBlurTask<Bitmap> {

    public BitmapAsyncBlurTask(BlurProcessor blurProcessor, Bitmap data, BlurCallback callback, ResultDispatcher handlder) {
        super(blurProcessor, data, callback, handlder);
    }

    @Override
    public Bitmap makeBlur(Bitmap data) {
        return ((BitmapBlurProcessor) mProcessor).blur(data);
    }
}
