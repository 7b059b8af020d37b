/*
 * A FrameLayout that inflates the play layout once, keeps its GlobalPlay and loading bar, and
 * forwards image and progress calls to the GlobalPlay when it is present.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalia.xradio.R;

public class GlobalPlayLayout extends FrameLayout {
    public View rootView;
    public GlobalPlay playView;
    public ProgressBar loadingBar;

    public GlobalPlayLayout(@NonNull Context context) {
        this(context, null);
    }

    public GlobalPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so the lookups below search only the new subtree; addView
        // then attaches it as the single child.
        rootView = LayoutInflater.from(context).inflate(R.layout.global_play_layout, this, false);
        playView = rootView.findViewById(R.id.play);
        loadingBar = rootView.findViewById(R.id.play_loading);
        addView(rootView);
    }

    public void setImage(int resId) {
        playView.setImage(resId);
    }

    public void setImage(String uri) {
        if (playView != null) {
            if (!TextUtils.isEmpty(uri)) {
                playView.setImage(uri);
            } else {
                // A null or empty uri falls back to the placeholder resource, loaded through the
                // resource path of GlobalPlay.
                playView.setImage(R.drawable.home_placeholder_icon);
            }
        }
    }

    public void setProgress(float progress) {
        if (playView != null) {
            playView.setProgress(progress);
        }
    }
}
