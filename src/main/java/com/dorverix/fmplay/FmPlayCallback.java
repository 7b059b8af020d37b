package com.dorverix.fmplay;

import state.EventStore;

/**
 * Every method is a no-op, so a subclass overrides only the events it needs.
 */
public abstract class FmPlayCallback {

    /**
     * Called when the play state or the frequency of the {@link EventStore} changes.
     */
    public void onPlayerChanged(EventStore player) { }

    public void onOpenDevResult(boolean opened) {
    }
    /**
     * Called when the frequency is changed.
     *
     * @param frequency frequency.
     */
    public void onFrequencyChanged(float frequency) {
    }

    /**
     * Called when the speaker changed
     *
     * @param isSpeaker true if played with speaker.
     */
    public void onSpeakerChanged(boolean isSpeaker) {
    }

    /**
     * From CommandHandler, psText is never null; a missing value arrives as a single space.
     */
    public void onPsText(String psText) {

    }
}
