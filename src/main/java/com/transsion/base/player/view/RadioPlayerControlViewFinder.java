/*
 * Lazy child-view lookup on a RadioPlayerControlViewCard: kind 0 gives the skip-backward
 * ImageButton, kind 1 the RadioProgressRingButton for play/pause, and any other kind the
 * skip-forward ImageButton.
 */
package com.transsion.base.player.view;

import android.view.View;
import android.widget.ImageButton;

import com.transsion.base.player.R;

public final class RadioPlayerControlViewFinder implements kotlin.jvm.functions.Function0<Object> {
   public final int $kind;
   public final RadioPlayerControlViewCard card;

   public RadioPlayerControlViewFinder(RadioPlayerControlViewCard card, int kind) {
      this.$kind = kind;
      this.card = card;
   }

   @Override
   public final Object invoke() {
      View view = this.card;
      // Every kind above 1 falls to the default branch, so an unexpected kind returns the forward
      // button instead of failing.
      switch (this.$kind) {
         case 0: {
            int defaultInt = RadioPlayerControlViewCard.DEFAULT_INT;
            return (ImageButton) view.findViewById(R.id.btn_skip_backward);
         }
         case 1: {
            int defaultInt = RadioPlayerControlViewCard.DEFAULT_INT;
            return (RadioProgressRingButton) view.findViewById(R.id.btn_play_pause);
         }
         default: {
            int defaultInt = RadioPlayerControlViewCard.DEFAULT_INT;
            return (ImageButton) view.findViewById(R.id.btn_skip_forward);
         }
      }
   }
}
