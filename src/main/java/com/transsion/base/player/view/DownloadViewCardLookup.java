/*
 * Lazy lookup that fetches a child view of a DownloadViewCard on demand, choosing the view by
 * kind.
 */
package com.transsion.base.player.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.transsion.base.player.R;

public final class DownloadViewCardLookup implements kotlin.jvm.functions.Function0<Object> {
   public final int $kind;
   public final DownloadViewCard card;

   public DownloadViewCardLookup(DownloadViewCard card, int kind) {
      this.$kind = kind;
      this.card = card;
   }

   @Override
   public final Object invoke() {
      View view = card;
      // Kind 0 returns the download ImageButton and any other kind returns the progress bar, so a
      // kind outside 0 and 1 behaves like 1. findViewById yields null when the id is absent.
      switch (this.$kind) {
         case 0: {
            ViewCardCompanion companion = DownloadViewCard.Companion;
            return (ImageButton) view.findViewById(R.id.player_btn_download);
         }
         default: {
            ViewCardCompanion companion = DownloadViewCard.Companion;
            return (ProgressBar) view.findViewById(R.id.player_btn_progress);
         }
      }
   }
}
