package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.upstream.FourCounts;

/**
 * Applies window insets to a view from its initial relative padding ({@link FourCounts}, kind 2), which
 * the caller copies fresh for each call.
 */
public interface InsetsPaddingListener {
    WindowInsetsCompat l(View view, WindowInsetsCompat insets, FourCounts initialPadding);
}
