/*
 * Reports the click, then seeks the shared audio player 15 seconds back or forward from the card's
 * last known position. Kind 0 rewinds and every other kind goes forward.
 */
package com.transsion.fm.player.viewcard.audio;

import android.view.View;

import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.fm.player.R;
import com.transsion.gslb.GslbSdk;

import app.registry.Registry;
import app.util2.AppHelper;

/**
 * Handles the rewind ({@code kind} 0) and forward buttons, skipping 15 seconds.
 */
public final class AudioProgressClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioPlayProgressViewCard card;

    public AudioProgressClickListener(AudioPlayProgressViewCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        AudioPlayProgressViewCard card = this.card;
        switch (this.kind) {
            case 0: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                AppHelper.reportClick(card.getSubject(), "backward");
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so on rewind
                // CommonUtils.C(1L) runs only when the VIBRATE permission is held.
                if (GslbSdk.context.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                    com.blankj.utilcode.util.CommonUtils.C(1L);
                }
                long positionMs = card.positionMs;
                // At or before the start, a message is shown instead of seeking. Otherwise the
                // target is floored at 0: for example, position 9000 ms seeks to 0, not -6000.
                if (positionMs <= 0L) {
                    Registry.store.showMessage(R.string.already_at_beginning);
                } else {
                    GlobalAudioPlayer.seekTo(kotlin.ranges.RangesKt.coerceAtLeast(positionMs + -15000, 0L));
                }
                return;
            }
            default: {
                int i = AudioPlayProgressViewCard.DEFAULT_VALUE;
                AppHelper.reportClick(card.getSubject(), "forward");
                com.blankj.utilcode.util.CommonUtils.C(1L);
                // With a known duration the target is capped: for example, 50000 ms in a 60000 ms
                // item seeks to 60000. A duration of 0 or less means no cap.
                GlobalAudioPlayer.seekTo(card.durationMs > 0L ? kotlin.ranges.RangesKt.coerceAtMost(card.positionMs + 15000, card.durationMs) : card.positionMs + 15000);
                return;
            }
        }
    }
}
