/*
 * Handles the two tool bar buttons. Kind 0 reports play time and closes the hosting activity with
 * a slide-out animation; any other kind opens the more menu.
 */
package com.transsion.fm.player.viewcard.audio;

import android.app.Activity;
import android.view.View;

import com.transsion.fm.player.R;

import app.util2.AppHelper;

/**
 * Handles the drop button ({@code kind} 0) and the more button of the tool bar.
 */
public final class AudioToolBarClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioToolBarViewCard card;

    public AudioToolBarClickListener(AudioToolBarViewCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        AudioToolBarViewCard card = this.card;
        switch (kind) {
            case 0: {
                AppHelper.reportPlayTime(card.getSubject());
                // Play time is reported before this lookup, so it is sent even when no activity is
                // found and the close is skipped.
                Activity activity = androidx.work.impl.model.MiscHelpers.Companion.findActivityFromView(card);
                if (activity != null) {
                    activity.finish();
                    // Called right after finish so that the exit animation replaces the default
                    // transition; 0 means no enter animation.
                    activity.overridePendingTransition(0, R.anim.player_slide_out_bottom);
                    AppHelper.ops = "";
                }
                return;
            }
            default:
                AudioToolBarViewCard.showMoreMenu(card);
                return;
        }
    }
}
