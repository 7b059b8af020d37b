package com.transsion.fm.radio.view

import android.os.Handler
import android.os.Looper
import android.os.Message

// Moves the seek bar to the station carried by the message.
class SeekBarHandler(private val seekBar: FMRadioSeekBar, looper: Looper) : Handler(looper) {

    /**
     * Runs on the looper passed in, the main looper for FMRadioSeekBar, so moveToStation touches
     * the view on the UI thread.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // arg1 is the station in tenths of a MHz.
        if (msg.what == 0x111) {
            seekBar.moveToStation(msg.arg1)
        }
    }
}
