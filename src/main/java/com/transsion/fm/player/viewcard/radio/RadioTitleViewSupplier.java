/*
 * Looks up one child view of a radio title card per invoke(). Selector 0 returns the title
 * TextView, and any other value returns the arrow ImageView.
 */
package com.transsion.fm.player.viewcard.radio;

import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.fm.player.R;

public final class RadioTitleViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final RadioTitleViewCard card;

    public RadioTitleViewSupplier(RadioTitleViewCard radioTitleViewCard, int i) {
        this.classId = i;
        this.card = radioTitleViewCard;
    }

    @Override
    public final Object invoke() {
        RadioTitleViewCard radioTitleViewCard = this.card;
        switch (this.classId) {
            case 0: {
                int i = RadioTitleViewCard.DEFAULT_FLAG;
                // Casting null is allowed, so an absent id returns null rather than throwing; a
                // view of another type does throw.
                return (TextView) radioTitleViewCard.findViewById(R.id.player_tv_radio_title);
            }
            default: {
                int i = RadioTitleViewCard.DEFAULT_FLAG;
                return (ImageView) radioTitleViewCard.findViewById(R.id.player_iv_title_arrow);
            }
        }
    }
}
