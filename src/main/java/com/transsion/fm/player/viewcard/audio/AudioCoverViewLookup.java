/*
 * Supplies one value from the cover card on demand, chosen by kind; each invoke call performs its
 * lookup anew.
 */
package com.transsion.fm.player.viewcard.audio;

import android.view.View;
import android.widget.ImageView;

import com.transsion.fm.ad.audioplayerad.AudioPlayerPageNativeContainerView;
import com.transsion.fm.player.R;

/**
 * Lazily resolves a value of the cover card; {@code kind} selects which one.
 */
public final class AudioCoverViewLookup implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AudioCoverViewCard card;

    public AudioCoverViewLookup(AudioCoverViewCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        View v = this.card;
        // Kind 0 yields a boxed Integer pixel size, kind 1 the cover ImageView, and every other
        // kind the ad container, so an out-of-range kind still returns a view.
        switch (kind) {
            case 0: {
                int i = AudioCoverViewCard.defaultFlag;
                // The dp_280 dimension, converted to whole pixels for the current display density.
                return v.getResources().getDimensionPixelSize(com.transsion.base.widgets.R.dimen.dp_280);
            }
            case 1: {
                int i = AudioCoverViewCard.defaultFlag;
                return (ImageView) v.findViewById(R.id.player_iv_cover);
            }
            default: {
                int i = AudioCoverViewCard.defaultFlag;
                return (AudioPlayerPageNativeContainerView) v.findViewById(R.id.player_ad_container_view);
            }
        }
    }
}
