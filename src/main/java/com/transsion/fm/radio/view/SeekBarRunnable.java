/*
 * Runnable for FMRadioSeekBar with two jobs chosen by mode. Mode 0 reports the current frequency
 * to the change listener; any other value resets the scroll offset and moves to the pending
 * station.
 */
package com.transsion.fm.radio.view;

import com.transsion.fm.radio.FMRadioCallbacks;

public final class SeekBarRunnable implements Runnable {
    public final int mode;
    public final FMRadioSeekBar seekBar;

    public SeekBarRunnable(FMRadioSeekBar seekBar, int mode) {
        this.mode = mode;
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        FMRadioSeekBar view;
        switch (mode) {
            case 0:
                view = seekBar;

                // Skipped while the bar is flinging, so no frequency is reported mid-motion; the
                // listener must be an FMRadioCallbacks for the cast.
                if (!view.flinging && view.onChangeListener != null) {
                    FMRadioCallbacks callbacks = (FMRadioCallbacks) (view.onChangeListener);
                    // Divides by 10, so minStation 875 plus tickOffset 5 gives 880 / 10 = 88.0;
                    // true is passed as the second argument.
                    callbacks.onFrequencyChanged((view.minStation + view.tickOffset) / 10.0F, true);
                }
                break;
            default:
                view = seekBar;

                // Zeroed before moveToStation runs, so that call sees no leftover offset.
                view.scrollOffset = 0.0F;
                view.moveToStation(view.pendingStation);
        }
    }
}
