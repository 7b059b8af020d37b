/*
 * Click listener that runs a stored Kotlin callback, with the mode choosing the variant; every
 * mode invokes the callback once.
 */
package com.transsion.fm.player.download;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.transsion.syvanix.base.widget.StateView;

import ui.click.StateViewCompanion;

public final class ActionClickListener implements View.OnClickListener {

   public final int mode;
   public final kotlin.jvm.functions.Function0 action;

   /**
    * The mode is fixed at construction, so one class serves several click sites by switching on
    * it.
    */
   public ActionClickListener(int mode, kotlin.jvm.functions.Function0 action) {
      this.mode = mode;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      kotlin.jvm.functions.Function0 action = this.action;

      switch (this.mode) {
         case 0:
            // Mode 0 accepts a null callback and is the mode updateProgressViewContent uses; every
            // other mode needs a non-null action because it calls invoke directly.
            if (action != null) {
               action.invoke();
            }

            return;
         case 1:
            action.invoke();
            return;
         case 2:
            StateViewCompanion stateCompanion = StateView.Companion;
            action.invoke();
            return;
         case 3:
            action.invoke();
            return;
         case 4:
            action.invoke();
            return;
         case 5:
            // Mode 5 calls NetworkUtils.openWirelessSettings() before the action, the only mode that does extra work.
            NetworkUtils.openWirelessSettings();
            action.invoke();
            return;
         case 6:
            action.invoke();
            return;
         // Mode values outside 0 to 6 end up here and just invoke the action.
         default:
            action.invoke();
            return;
      }
   }
}
