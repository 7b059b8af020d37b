/*
 * Collects bitmaps from a Kotlin flow and shows each one in the given shapeable image view. Every
 * emitted value is cast to Bitmap and set on the view, whatever the mode, and each emit returns
 * the unit value at once.
 */
package com.transsion.fm.home.operate.adapter;

import android.graphics.Bitmap;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import runtime.UnitValue;

public final class BitmapImageCollector implements FlowCollector {
	public final int mode;
	public final ShapeableImageView imageView;

    public BitmapImageCollector(ShapeableImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The mode picks a branch, but all four set the bitmap the same way, so the value passed
        // to the constructor does not change what is shown.
        switch (this.mode) {
            case 0:
                imageView.setImageBitmap((Bitmap) obj);
                return UnitValue.INSTANCE;
            case 1:
                imageView.setImageBitmap((Bitmap) obj);
                return UnitValue.INSTANCE;
            case 2:
                imageView.setImageBitmap((Bitmap) obj);
                return UnitValue.INSTANCE;
            default:
                imageView.setImageBitmap((Bitmap) obj);
                return UnitValue.INSTANCE;
        }
    }
}
