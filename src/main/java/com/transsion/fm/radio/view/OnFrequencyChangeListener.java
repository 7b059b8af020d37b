package com.transsion.fm.radio.view;

/**
 * Told by FMRadioSeekBar of the frequency under its pointer, in MHz; settled is true once the
 * drag or fling has ended.
 */
public interface OnFrequencyChangeListener {
    void onFrequencyChanged(float frequency, boolean settled);
}
