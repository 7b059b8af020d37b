/*
 * Looks up one child view of a radio toolbar card on each invoke(), chosen by the selector.
 * Selector 0 gives the drop button, 1 the more button, 2 the tuned-in TextView, and any other
 * value the tuned-in LinearLayout container.
 */
package com.transsion.fm.player.viewcard.radio;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.fm.player.R;

public final class RadioToolBarViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final RadioToolBarViewCard card;

    public RadioToolBarViewSupplier(RadioToolBarViewCard radioToolBarViewCard, int i) {
        this.classId = i;
        this.card = radioToolBarViewCard;
    }

    @Override
    public final Object invoke() {
        RadioToolBarViewCard radioToolBarViewCard = this.card;
        switch (this.classId) {
            case 0: {
                return (ImageView) radioToolBarViewCard.findViewById(R.id.player_btn_drop);
            }
            case 1: {
                return (ImageView) radioToolBarViewCard.findViewById(R.id.player_btn_more);
            }
            case 2: {
                return (TextView) radioToolBarViewCard.findViewById(R.id.player_tv_tuned_in);
            }
            default: {
                // As the catch-all branch, this also serves any negative selector or one above 2.
                // Each cast throws if its id maps to another view type.
                return (LinearLayout) radioToolBarViewCard.findViewById(R.id.player_tuned_in_ll);
            }
        }
    }
}
