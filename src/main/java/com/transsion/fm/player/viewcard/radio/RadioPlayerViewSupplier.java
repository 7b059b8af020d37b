/*
 * A single Function0 serves several radio player cards, and the selector decides both how the
 * stored target is cast and what is returned. Selectors 0 to 4 each cast target to a different
 * card type (album list, background, control, progress, retry) and return one of its child views.
 * Any other value treats target as a Context and builds a result from a localized feedback string.
 */
package com.transsion.fm.player.viewcard.radio;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.transsion.base.player.view.RadioPlayerControlViewCard;
import com.transsion.fm.player.R;

public final class RadioPlayerViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    /**
     * Typed as Object because its real type depends on classId. Pairing the wrong object with a
     * selector throws ClassCastException in invoke().
     */
    public final Object target;

    public RadioPlayerViewSupplier(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.classId) {
            case 0: {
                int i = RadioAlbumListViewCard.DEFAULT_VALUE;
                return (ImageButton) ((RadioAlbumListViewCard) obj).findViewById(R.id.player_btn_album);
            }
            case 1: {
                int i = RadioBackgroundViewCard.DEFAULT_VALUE;
                return (com.transsion.base.player.view.RadioBackgroundViewCard) ((RadioBackgroundViewCard) obj).findViewById(R.id.player_ui_bg_inner);
            }
            case 2: {
                int i = RadioControlViewCard.DEFAULT_VALUE;
                return (RadioPlayerControlViewCard) ((RadioControlViewCard) obj).findViewById(R.id.player_ui_control_inner);
            }
            case 3: {
                int i = RadioPlayProgressViewCard.defaultFlags;
                return (ImageView) ((RadioPlayProgressViewCard) obj).findViewById(R.id.iv_wave);
            }
            case 4: {
                int i = RadioRetryViewCard.DEFAULT_FLAG;
                return (RelativeLayout) ((RadioRetryViewCard) obj).findViewById(R.id.rl_retry_prompt);
            }
            default: {
                return fz.ListBuilders.v(((Context) obj).getString(R.string.player_more_feedback));
            }
        }
    }
}
