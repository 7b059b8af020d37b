/*
 * Looks up one child view of a radio cover card on every invoke() through the card's findViewById.
 * Selector 0 returns the cover ImageView, and any other value returns the ad container view.
 */
package com.transsion.fm.player.viewcard.radio;

import android.widget.ImageView;

import com.transsion.fm.ad.audioplayerad.AudioPlayerPageNativeContainerView;
import com.transsion.fm.player.R;

public final class RadioCoverViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final RadioCoverViewCard card;

    public RadioCoverViewSupplier(RadioCoverViewCard radioCoverViewCard, int i) {
        this.classId = i;
        this.card = radioCoverViewCard;
    }

    @Override
    public final Object invoke() {
        RadioCoverViewCard radioCoverViewCard = this.card;
        switch (this.classId) {
            case 0: {
                int i = RadioCoverViewCard.DEFAULT_VALUE;
                // The cast throws ClassCastException if the view under this id is not an
                // ImageView. A missing id yields null, since casting null succeeds.
                return (ImageView) radioCoverViewCard.findViewById(R.id.player_iv_cover);
            }
            default: {
                int i = RadioCoverViewCard.DEFAULT_VALUE;
                return (AudioPlayerPageNativeContainerView) radioCoverViewCard.findViewById(R.id.player_ad_container_view);
            }
        }
    }
}
