package com.daldalia.xradio.home.fragment.homefragment

import com.dorverix.fmplay.TrFmChangedCallback

import unnamed.LogUtils

/**
 * Logs the frequency once FM tuning has finished.
 */
internal class FmTuneCallback : TrFmChangedCallback() {
    override fun onTuneFinished(frequency: Float) {
        super.onTuneFinished(frequency)
        // Tag is HomeFragment so these entries group with that fragment's logs.
        LogUtils.info("HomeFragment", "onTuneFinished frequency : $frequency")
    }
}
