/*
 * Lazy view lookup for a PlayerControlViewCard: kind 0 finds the skip-backward button, kind 1 the
 * play/pause ProgressRingButton, and any other kind the skip-forward button.
 */
package com.transsion.base.player.view;

import android.view.View;
import android.widget.ImageButton;

import com.transsion.base.player.R;

public final class PlayerControlViewFinder implements kotlin.jvm.functions.Function0<Object> {
   public final int $kind;
   public final PlayerControlViewCard card;

   public PlayerControlViewFinder(PlayerControlViewCard card, int kind) {
      this.$kind = kind;
      this.card = card;
   }

   @Override
   public final Object invoke() {
      // The card itself is the root that is searched, and findViewById returns null if the child
      // id is not in its hierarchy.
      View view = card;
      switch (this.$kind) {
         case 0: {
            int defaultInt = PlayerControlViewCard.DEFAULT_INT;
            return (ImageButton) view.findViewById(R.id.btn_skip_backward);
         }
         case 1: {
            int defaultInt = PlayerControlViewCard.DEFAULT_INT;
            return (ProgressRingButton) view.findViewById(R.id.btn_play_pause);
         }
         default: {
            int defaultInt = PlayerControlViewCard.DEFAULT_INT;
            return (ImageButton) view.findViewById(R.id.btn_skip_forward);
         }
      }
   }
}
