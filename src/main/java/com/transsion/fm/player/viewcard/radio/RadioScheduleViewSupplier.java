/*
 * Returns one child view of a radio schedule card per call. Selector 0 gives the schedule action
 * view, 1 the title TextView, and any other value the description TextView.
 */
package com.transsion.fm.player.viewcard.radio;

import android.widget.TextView;

import com.transsion.fm.player.R;

public final class RadioScheduleViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final RadioScheduleViewCard card;

    public RadioScheduleViewSupplier(RadioScheduleViewCard radioScheduleViewCard, int i) {
        this.classId = i;
        this.card = radioScheduleViewCard;
    }

    @Override
    public final Object invoke() {
        RadioScheduleViewCard radioScheduleViewCard = this.card;
        switch (this.classId) {
            case 0: {
                // Returned without a cast, so this id may map to any view type; the other two
                // branches throw if their view is not a TextView.
                return radioScheduleViewCard.findViewById(R.id.player_schedule_action);
            }
            case 1: {
                return (TextView) radioScheduleViewCard.findViewById(R.id.player_tv_schedule_title);
            }
            default: {
                return (TextView) radioScheduleViewCard.findViewById(R.id.player_tv_schedule_desc);
            }
        }
    }
}
