/*
 * Supplies one child view of the progress card on demand, chosen by kind: 0 is the current time
 * text, 1 the total time text, 2 the rewind button, 3 the forward button, and anything else the
 * seek bar.
 */
package com.transsion.fm.player.viewcard.audio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.transsion.fm.player.R;

/**
 * Lazily resolves a child view of the progress card; {@code kind} selects which one.
 */
public final class AudioProgressViewLookup implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AudioPlayProgressViewCard card;

    public AudioProgressViewLookup(AudioPlayProgressViewCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        View v = this.card;
        // Each lookup runs findViewById on the card itself, so it returns null if the card holds
        // no view with that id. Any kind outside 0 to 3 falls through to the seek bar.
        switch (kind) {
            case 0: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                return (TextView) v.findViewById(R.id.tv_current_time);
            }
            case 1: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                return (TextView) v.findViewById(R.id.tv_total_time);
            }
            case 2: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                return (ImageButton) v.findViewById(R.id.btn_rewind);
            }
            case 3: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                return (ImageButton) v.findViewById(R.id.btn_forward);
            }
            default: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                return (SeekBar) v.findViewById(R.id.seekbar_progress);
            }
        }
    }
}
