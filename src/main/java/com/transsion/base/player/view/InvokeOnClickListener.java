/*
 * Click listener that runs a SwitchedAction when its view is tapped.
 */
package com.transsion.base.player.view;

import android.view.View;

import app.deferred.SwitchedAction;

public final class InvokeOnClickListener implements View.OnClickListener {
   public final int $kind;
   public final SwitchedAction action;

   public InvokeOnClickListener(SwitchedAction action, int kind) {
      this.$kind = kind;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      SwitchedAction action = this.action;
      // All three branches do the same thing, so kind never changes the outcome. Each click calls
      // action.invoke() once and ignores the clicked view.
      switch (this.$kind) {
         case 0: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            action.invoke();
            return;
         }
         case 1: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            action.invoke();
            return;
         }
         default: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            action.invoke();
            return;
         }
      }
   }
}
