/*
 * An image button icon that plays a play-to-pause or pause-to-play animated drawable whenever the
 * playing state changes. It starts with the static play icon and a state of not playing.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.daldalia.xradio.R;

import unnamed.ColorCompat;

public class PlayPauseView extends AppCompatImageView {
    /**
     * Starts false, matching the initial icon, so setPlayStatus(false) before any play changes
     * nothing.
     */
    public boolean playing = false;

    public PlayPauseView(Context context) {
        super(context);
        showPlayIcon();
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlayIcon();
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showPlayIcon();
    }

    public final void showPlayIcon() {
        setImageResource(R.drawable.ic_play_icon);
    }

    /**
     * 设置播放状态
     *
     * @param playing 是否播放中
     */
    public void setPlayStatus(boolean playing) {
        // Repeated calls with the same state return early, so the transition animation never
        // replays for an unchanged state.
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        int animResId = this.playing ? R.drawable.play_to_pause_animation : R.drawable.pause_to_play_animation;
        Drawable drawable = ColorCompat.getDrawable(getContext(), animResId);
        setImageDrawable(drawable);
        // The drawable is started only if it is Animatable; otherwise its first frame is shown as
        // a still image.
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            animatable.start();
        }
        Log.d("PlayPauseView", "drawable:" +drawable);
    }
}
