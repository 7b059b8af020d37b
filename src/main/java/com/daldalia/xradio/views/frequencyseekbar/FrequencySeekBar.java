/*
 * Composes a curved seek control between two range labels, inflating the labels from a layout and
 * wiring in the FrequencySeekView that handles drawing and touch. Values set here are forwarded to
 * the seek view. Drag updates reach callers through the listener installed on the seek view.
 */
package com.daldalia.xradio.views.frequencyseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.xradio.R;

import unnamed.DeviceUtils;
import com.transsion.fm.radio.view.OnFrequencyChangeListener;

public class FrequencySeekBar extends LinearLayout {

    public float currentFrequency;
    public float minFrequency;
    public float maxFrequency;

    public FrequencySeekView seekView;
    public TextView startFrequencyView;
    public TextView endFrequencyView;

    public FrequencySeekBar(Context context) {
        this(context, null);
    }

    public FrequencySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrequencySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_frequency_seek_bar, this);
        startFrequencyView = layout.findViewById(R.id.tv_start_frequency);
        endFrequencyView = layout.findViewById(R.id.tv_end_frequency);
        seekView = findViewById(R.id.seek_view);
        // The range is stored in the same units as FrequencySeekView.setCurrFrequency, 875 to
        // 1080, while the label setters pass the fixed values 87.5 and 108.0, the scale the seek
        // view's listener reports in, to DeviceUtils.round.
        setMinFrequency(875.0F);
        setMaxFrequency(1080.0F);
    }

    public float getLastFrequency() {
        return currentFrequency;
    }

    /**
     * Expects the 875 to 1080 scale, so 977 puts the knob near the middle of the curve; the value
     * is cached for getLastFrequency, which drags do not update.
     */
    public void setCurrFrequency(float currFrequency) {
        seekView.setCurrFrequency(currFrequency);
        this.currentFrequency = currFrequency;
    }

    public void setMaxFrequency(float max) {
        this.maxFrequency = max;
        this.endFrequencyView.setText(String.valueOf(DeviceUtils.round(1, 108.0F)));
    }

    public void setMinFrequency(float min) {
        this.minFrequency = min;
        this.startFrequencyView.setText(String.valueOf(DeviceUtils.round(1, 87.5F)));
    }

    /**
     * The seek view holds the listener; this class keeps no reference to it.
     */
    public void setOnProgressChangeListener(OnFrequencyChangeListener listener) {
        seekView.setOnProgressChangeListener(listener);
    }
}
