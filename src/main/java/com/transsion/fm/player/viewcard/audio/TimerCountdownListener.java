/*
 * Listens for timer updates and refreshes the card's timer display only for data whose jobKey is
 * "countdown"; null data or any other key is ignored.
 */
package com.transsion.fm.player.viewcard.audio;

import core.UnitValue;

import com.transsion.base.deps.player.TimerData;

import java.util.Objects;

public final class TimerCountdownListener implements kotlin.jvm.functions.Function1 {
    public final AudioTimerViewCard card;

    public TimerCountdownListener(AudioTimerViewCard card) {
        this.card = card;
    }

    @Override
    public final Object invoke(Object obj) {
        TimerData data = (TimerData) obj;
        int i = AudioTimerViewCard.DEFAULT_VALUE;
        String jobKey = data != null ? data.jobKey : null;
        // Comparing from the literal side keeps a null jobKey from throwing.
        if ("countdown".equals(jobKey)) {
            Objects.toString(data);
            card.updateTimerDisplay(data);
        }
        return UnitValue.INSTANCE;
    }
}
