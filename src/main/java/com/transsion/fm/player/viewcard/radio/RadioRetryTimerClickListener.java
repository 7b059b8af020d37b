/*
 * Click handler shared by three radio cards, chosen by the selector. Selector 0 retries on a retry
 * card, 1 triggers the favorite click on a favorite card, and any other value opens the sleep
 * timer dialog from a timer card. The card is stored as the common base type and cast in each
 * branch, so the selector must match the card passed in.
 */
package com.transsion.fm.player.viewcard.radio;

import android.os.Bundle;
import android.view.View;

import app.imageloader.ImagePreloader;
import app.util2.AppHelper;

import com.transsion.base.common.data.bean.Cover;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.player.dialog.SleepTimerDialog;
import com.transsion.fm.player.viewcard.BaseViewCard;

public final class RadioRetryTimerClickListener implements View.OnClickListener {
    public final int classId;
    public final BaseViewCard card;

    public RadioRetryTimerClickListener(BaseViewCard baseViewCard, int i) {
        this.classId = i;
        this.card = baseViewCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseViewCard baseViewCard = this.card;
        String str = null;
        switch (this.classId) {
            case 0: {
                int i = RadioRetryViewCard.DEFAULT_FLAG;
                ((RadioRetryViewCard) baseViewCard).retry();
                return;
            }
            case 1:
                RadioFavoriteViewCard.triggerFavoriteClick((RadioFavoriteViewCard) baseViewCard);
                return;
            default: {
                int i = RadioTimerViewCard.DEFAULT_FLAG;
                RadioTimerViewCard radioTimerViewCard = (RadioTimerViewCard) baseViewCard;
                // Reports the click, then takes the cover thumbnail only if both subject and cover
                // exist, preloads it and hands it to the dialog as arg_cover. A missing subject or
                // cover leaves the value null for both the preload and the dialog.
                AppHelper.reportClick(radioTimerViewCard.getSubject(), "timer");
                Subject subject = radioTimerViewCard.getSubject();
                if (subject != null) {
                    Cover cover = subject.getCover();
                    if (cover != null) {
                        str = cover.getThumbnail();
                    }
                }
                ImagePreloader.preload(str);
                SleepTimerDialog sleepTimerDialog = new SleepTimerDialog();
                Bundle bundle = new Bundle();
                bundle.putString("arg_cover", str);
                sleepTimerDialog.setArguments(bundle);
                sleepTimerDialog.showSafely(radioTimerViewCard.getContext(), "DOWNLOAD");
                return;
            }
        }
    }
}
