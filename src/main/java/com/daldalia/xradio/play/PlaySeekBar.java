/*
 * A seek bar that checks the shared PlayManager on every touch-down and refuses the gesture when
 * seeking is disabled. For gestures it accepts, seekTouched is false while the finger is down and
 * true once it lifts.
 */
package com.daldalia.xradio.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class PlaySeekBar extends AppCompatSeekBar {

    public PlayManager playbackManager;
    public boolean seekTouched;

    public PlaySeekBar(Context context) {
        super(context);
        initManager(context);
    }

    public PlaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initManager(context);
    }

    public final void initManager(Context context) {
        playbackManager = PlayManager.getInstance(context);
    }

    public boolean isSeekTouched() {
        return seekTouched;
    }

    /**
     * Returning false on ACTION_DOWN rejects the whole gesture, so the later move and up events
     * for it never reach this view. Every other event goes to the normal seek bar handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (playbackManager.isSeekDisabled()) {
                    return false;
                }
                seekTouched = false;
                break;
            case MotionEvent.ACTION_UP:
                seekTouched = true;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
