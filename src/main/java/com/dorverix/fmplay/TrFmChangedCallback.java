package com.dorverix.fmplay;

/**
 * Every method is an empty default, so a subscriber overrides only the events it needs.
 * TrFmManager holds subscribers through weak references, so the caller must keep its own strong
 * reference.
 */
public class TrFmChangedCallback {

    /**
     * Called when local fm state update
     *
     * @param player fm player
     */
    public void onLocalPlayerStatusChange(TrFmPlayManager player) {
    }

    /**
     * When the radio turned to a specified frequency point call back.
     *
     * @param frequency frequency
     */
    public void onTuneFinished(float frequency) {
    }

    /**
     * Called when the PS info of the current station changes.
     *
     * @param frequency current station
     * @param ps        PS info
     */
    public void onPsChanged(int frequency, String ps) {
    }

    /**
     * Callback when speaker state updated
     *
     * @param isSpeaker is speaker
     */
    public void onSpeakerStateUpdate(boolean isSpeaker) {
    }

    /**
     * Called with the result of opening the SPRD fm device.
     *
     * @param isOK whether the device was opened
     */
    public void onSprdOpenDevResult(boolean isOK) {
    }
}
