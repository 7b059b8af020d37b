/*
 * Collects values from a Kotlin flow and shows each one as a bitmap in the given image view.
 */
package com.transsion.syvanix.ui.adapter;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import runtime.UnitValue;

public final class BitmapImageCollector implements FlowCollector {
    public final int variant;
    public final AppCompatImageView imageView;

    public BitmapImageCollector(AppCompatImageView imageView, int variant) {
        this.variant = variant;
        this.imageView = imageView;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Every variant shows the emitted bitmap the same way
        this.imageView.setImageBitmap((Bitmap) obj);
        // Returning UnitValue.INSTANCE at once means the collector never suspends.
        return UnitValue.INSTANCE;
    }
}
