package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.upstream.h_2;

/**
 * Applies window insets to a view from its initial relative padding ({@link h_2}, kind 2), which
 * the caller copies fresh for each call.
 */
public interface f0_2 {
    WindowInsetsCompat l(View view, WindowInsetsCompat insets, h_2 initialPadding);
}
