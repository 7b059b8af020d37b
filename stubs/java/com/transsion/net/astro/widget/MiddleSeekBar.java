// Stand-in for the prayer-time library's centred seek bar (not served by Maven Central): a
// SeekBar whose middle means no offset; it reports its position as a ratio 0..1 and takes an
// offset of -60..60 minutes (the range the prayer alarm dialog uses, 61 at each end).
package com.transsion.net.astro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MiddleSeekBar extends SeekBar {
    private static final int HALF = 61;

    public interface onSeekBarChangeListener {
        void onProgressChanged(MiddleSeekBar seekBar, float progress);
    }

    public MiddleSeekBar(Context context) {
        this(context, null);
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(2 * HALF);
    }

    public void setOnSeekBarChangeListener(final onSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(MiddleSeekBar.this, progress / (float) getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Puts the thumb at an offset in minutes, 0 being the middle. */
    @Override
    public synchronized void setProgress(int offsetMinutes) {
        super.setProgress(offsetMinutes + HALF);
    }
}
