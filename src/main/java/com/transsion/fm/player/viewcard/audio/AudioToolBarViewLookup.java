/*
 * Supplies one tool bar button on demand: kind 0 is the drop button and any other kind the more
 * button, each found by id on the card.
 */
package com.transsion.fm.player.viewcard.audio;

import android.view.View;
import android.widget.ImageView;

import com.transsion.fm.player.R;

/**
 * Lazily resolves a button of the tool bar card; {@code kind} selects which one.
 */
public final class AudioToolBarViewLookup implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AudioToolBarViewCard card;

    public AudioToolBarViewLookup(AudioToolBarViewCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        View v = this.card;
        // findViewById returns null when the card has no child with the requested id.
        switch (kind) {
            case 0: {
                return (ImageView) v.findViewById(R.id.player_btn_drop);
            }
            default: {
                return (ImageView) v.findViewById(R.id.player_btn_more);
            }
        }
    }
}
