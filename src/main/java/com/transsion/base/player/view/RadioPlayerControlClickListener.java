/*
 * Routes clicks on the radio control card's buttons by kind: 0 is previous, 1 is next and anything
 * else is play/pause. Previous and next check the shared ApiRequests.statePolicy against the
 * card's current state, plus the card's prevEnabled or nextEnabled flag, before calling its
 * DelegateHandler. Play/pause goes to the static RadioPlayerControlViewCard.onPlayPauseClick.
 */
package com.transsion.base.player.view;

import android.view.View;

import controls.StatePolicy;

import app.core2.ApiRequests;

import app.player.ui.DelegateHandler;

public final class RadioPlayerControlClickListener implements View.OnClickListener {
   public final int $kind;
   public final RadioPlayerControlViewCard card;

   public RadioPlayerControlClickListener(RadioPlayerControlViewCard card, int kind) {
      this.$kind = kind;
      this.card = card;
   }

   @Override
   public final void onClick(View it) {
      // without a policy every action is allowed
      boolean allowedByDefault = true;
      RadioPlayerControlViewCard card = this.card;
      switch (this.$kind) {
         case 0: {
            int defaultInt = RadioPlayerControlViewCard.DEFAULT_INT;
            StatePolicy policy = ApiRequests.statePolicy;
            // With no policy set, the policy check passes. The handler is fetched only after both
            // conditions hold and is skipped if it is null.
            if ((policy != null ? policy.isSelected(card.getCurrentState()) : allowedByDefault) && card.prevEnabled) {
               DelegateHandler handler = card.getActionHandler();
               if (handler != null) {
                  handler.previous();
               }
            }
            return;
         }
         case 1: {
            int defaultInt = RadioPlayerControlViewCard.DEFAULT_INT;
            StatePolicy policy = ApiRequests.statePolicy;
            // Same shape as previous, but the policy test is isVisible.
            if ((policy != null ? policy.isVisible(card.getCurrentState()) : allowedByDefault) && card.nextEnabled) {
               DelegateHandler handler = card.getActionHandler();
               if (handler != null) {
                  handler.next();
               }
            }
            return;
         }
         default:
            RadioPlayerControlViewCard.onPlayPauseClick(card);
            return;
      }
   }
}
