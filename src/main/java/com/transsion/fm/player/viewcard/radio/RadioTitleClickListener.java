/*
 * Click handler for a radio title card that calls onTitleClick on each click. The zero and
 * non-zero selector branches make the same call, and the clicked view is never read, so one
 * instance works for any view of that card.
 */
package com.transsion.fm.player.viewcard.radio;

import android.view.View;

public final class RadioTitleClickListener implements View.OnClickListener {
    public final int classId;
    public final RadioTitleViewCard card;

    public RadioTitleClickListener(RadioTitleViewCard radioTitleViewCard, int i) {
        this.classId = i;
        this.card = radioTitleViewCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioTitleViewCard radioTitleViewCard = this.card;
        switch (this.classId) {
            case 0: {
                int i = RadioTitleViewCard.DEFAULT_FLAG;
                radioTitleViewCard.onTitleClick();
                return;
            }
            default: {
                int i = RadioTitleViewCard.DEFAULT_FLAG;
                radioTitleViewCard.onTitleClick();
                return;
            }
        }
    }
}
