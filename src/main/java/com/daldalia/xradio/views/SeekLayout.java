/*
 * A SeekBar with start and end time labels. setEndPoint stores the duration and shows it, and
 * setMax sets the bar's range. On every progress change the stored progress updates, the listener
 * is notified, and the start label shows the elapsed time scaled from progress against duration.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldalia.xradio.R;

import unnamed.DateFormatter;

public class SeekLayout extends LinearLayout {
    /**
     * Stays 0 until setEndPoint receives a positive value, and while it is 0 the start label
     * always shows zero time.
     */
    public long duration = 0;
    public long progress = 0;

    public TextView startText;
    public TextView endText;
    public SeekBar seekBar;
    public OnSeekChangeListener listener;

    public SeekLayout(Context context) {
        this(context, null);
    }

    public SeekLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added, so the label and bar lookups run on the
        // inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.fm_seek_bar_layout,this,false);
        addView(view);
        startText = view.findViewById(R.id.tv_start_point);
        endText = view.findViewById(R.id.tv_end_point);
        seekBar = view.findViewById(R.id.seek);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored before the listener runs, so getProgress called inside the callback
                // already returns the new value.
                SeekLayout.this.progress = progress;
                if (listener != null) {
                    listener.onProgressChanged2(progress, fromUser);
                }
                // Treats progress as a fraction of the bar's max applied to duration, in long math.
                // For example, 25 of a max of 100 with 200,000 ms shows 50,000 ms.
                startText.setText(DateFormatter.formatDuration(progress*duration/Math.max(1, seekBar.getMax())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public long getProgress() {
        return progress;
    }

    /**
     * All three flags change together, so a disabled bar ignores taps and keyboard focus as well
     * as drags.
     */
    public void setEnable(boolean enable) {
        seekBar.setEnabled(enable);
        seekBar.setClickable(enable);
        seekBar.setFocusable(enable);
    }

    public void setEndPoint(long duration) {
        // Non-positive values show zero but keep the previous duration, so the start label still
        // scales against the last positive duration.
        if(duration > 0){
            endText.setText(DateFormatter.formatDuration(duration));
            this.duration = duration;
        }else {
            endText.setText(DateFormatter.formatDuration(0L));
        }
    }

    /**
     * The start label divides by this maximum; Math.max keeps a maximum of 0 from dividing by
     * zero.
     */
    public void setMax(int fileSize) {
        seekBar.setMax(fileSize);
    }

    public void setOnSeekBarChangeListener(OnSeekChangeListener seekChangeListener) {
        this.listener = seekChangeListener;
    }

    public interface OnSeekChangeListener {
        void onProgressChanged2(int progress, boolean fromUser);
    }
}
