/*
 * Looks up one child view of a radio timer card on each invoke(). Selector 0 gives the timer
 * button ImageView, 1 the timer mark view, and any other value the timer TextView.
 */
package com.transsion.fm.player.viewcard.radio;

import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.fm.player.R;

public final class RadioTimerViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final RadioTimerViewCard card;

    public RadioTimerViewSupplier(RadioTimerViewCard radioTimerViewCard, int i) {
        this.classId = i;
        this.card = radioTimerViewCard;
    }

    @Override
    public final Object invoke() {
        RadioTimerViewCard radioTimerViewCard = this.card;
        switch (this.classId) {
            case 0: {
                int i = RadioTimerViewCard.DEFAULT_FLAG;
                return (ImageView) radioTimerViewCard.findViewById(R.id.player_btn_timer);
            }
            case 1: {
                int i = RadioTimerViewCard.DEFAULT_FLAG;
                // Returned as a plain View with no cast, so this id may map to any view type; the
                // other branches throw ClassCastException on a mismatch.
                return radioTimerViewCard.findViewById(R.id.player_mark_timer);
            }
            default: {
                int i = RadioTimerViewCard.DEFAULT_FLAG;
                return (TextView) radioTimerViewCard.findViewById(R.id.player_tv_timer);
            }
        }
    }
}
