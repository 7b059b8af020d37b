/*
 * Receives timer updates for a radio timer card. It acts only when the card has a subject whose
 * type is non-null. A job whose key is countdown is then passed to the card's updateCountdown.
 */
package com.transsion.fm.player.viewcard.radio;

import com.transsion.base.common.data.bean.Subject;
import com.transsion.base.deps.player.TimerData;

import kotlin.Unit;

import java.util.Objects;

public final class RadioTimerCountdownCallback implements kotlin.jvm.functions.Function1 {
    public final RadioTimerViewCard card;

    public RadioTimerCountdownCallback(RadioTimerViewCard radioTimerViewCard) {
        this.card = radioTimerViewCard;
    }

    @Override
    public final Object invoke(Object obj) {
        TimerData job = (TimerData) obj;
        int i = RadioTimerViewCard.DEFAULT_FLAG;
        RadioTimerViewCard card = this.card;
        Subject subject = card.getSubject();
        Integer type;
        if (!(subject == null || (type = subject.getSubjectType()) == null)) {
            String subjectType = type.toString();
            if (subjectType == null) {
                return Unit.INSTANCE;
            }
            // The null-safe key read means a null job matches neither check, so nothing is
            // updated.
            if ("countdown".equals(job == null ? null : job.jobKey)) {
                Objects.toString(job);
                card.updateCountdown(job);
            } else if (subjectType.equals("2") && "radio_duration".equals(job == null ? null : job.jobKey)) {
                long interval = job.interval;
            }
        }
        return Unit.INSTANCE;
    }
}
