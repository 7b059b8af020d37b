/*
 * Supplies one child view of the timer card on demand: kind 0 is the timer button, 1 the timer
 * mark, and any other kind the timer text.
 */
package com.transsion.fm.player.viewcard.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.fm.player.R;

/**
 * Lazily resolves a child view of the timer card; {@code kind} selects which one.
 */
public final class AudioTimerViewLookup implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AudioTimerViewCard card;

    public AudioTimerViewLookup(AudioTimerViewCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        View v = this.card;
        // findViewById on the card returns null when no child has the requested id.
        switch (kind) {
            case 0: {
                int i = AudioTimerViewCard.DEFAULT_VALUE;
                return (ImageView) v.findViewById(R.id.player_btn_timer);
            }
            case 1: {
                int i = AudioTimerViewCard.DEFAULT_VALUE;
                // Returned as a plain View with no cast, so callers get no narrower type for the
                // mark than View.
                return v.findViewById(R.id.player_mark_timer);
            }
            default: {
                int i = AudioTimerViewCard.DEFAULT_VALUE;
                return (TextView) v.findViewById(R.id.player_tv_timer);
            }
        }
    }
}
