/*
 * Click handler for a radio schedule card. Any click, whatever the selector value, calls
 * reportScheduleExposure on the card. The clicked view is never read, so one instance can serve
 * several views of the same card.
 */
package com.transsion.fm.player.viewcard.radio;

import android.view.View;

public final class RadioScheduleClickListener implements View.OnClickListener {
    public final int classId;
    public final RadioScheduleViewCard card;

    public RadioScheduleClickListener(RadioScheduleViewCard radioScheduleViewCard, int i) {
        this.classId = i;
        this.card = radioScheduleViewCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioScheduleViewCard radioScheduleViewCard = this.card;
        switch (this.classId) {
            case 0: {
                radioScheduleViewCard.reportScheduleExposure();
                return;
            }
            default: {
                radioScheduleViewCard.reportScheduleExposure();
                return;
            }
        }
    }
}
