/*
 * Click handler for a radio toolbar card. Selector 0 closes the player screen, and any other value
 * opens the card's more menu.
 */
package com.transsion.fm.player.viewcard.radio;

import android.app.Activity;
import android.view.View;

import app.util2.AppHelper;

import com.transsion.fm.player.R;

public final class RadioToolBarClickListener implements View.OnClickListener {
    public final int classId;
    public final RadioToolBarViewCard card;

    public RadioToolBarClickListener(RadioToolBarViewCard radioToolBarViewCard, int i) {
        this.classId = i;
        this.card = radioToolBarViewCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioToolBarViewCard radioToolBarViewCard = this.card;
        switch (this.classId) {
            case 0: {
                // Play time is reported before the activity lookup, so it is sent even when no
                // hosting activity is found. When an activity is found, it finishes and slides out
                // to the bottom with no enter animation, and the shared ops field is cleared.
                AppHelper.reportPlayTime(radioToolBarViewCard.getSubject());
                Activity activity = androidx.work.impl.model.MiscHelpers.Companion.findActivityFromView(radioToolBarViewCard);
                if (activity != null) {
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.player_slide_out_bottom);
                    AppHelper.ops = "";
                    return;
                }
                return;
            }
            default:
                radioToolBarViewCard.showMoreMenu();
                return;
        }
    }
}
