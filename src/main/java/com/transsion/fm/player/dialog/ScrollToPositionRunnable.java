/*
 * Scrolls the dialog's list to a stored position when run, and does nothing if the dialog has no
 * RecyclerView yet.
 */
package com.transsion.fm.player.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {

   public final AudioListDialog dialog;
   public final int position;

   public ScrollToPositionRunnable(AudioListDialog dialog, int position) {
      this.dialog = dialog;
      this.position = position;
   }

   @Override
   public final void run() {
      AudioListDialog dialog = this.dialog;
      RecyclerView rv = dialog.recyclerView;
      RecyclerView.LayoutManager layoutManager = rv != null ? rv.getLayoutManager() : null;

      // A LinearLayoutManager with offset 0 puts the item at the list's top edge, while other
      // managers only scroll it into view.
      if (layoutManager instanceof LinearLayoutManager) {
         ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
      } else if (rv != null) {
         rv.scrollToPosition(position);
      }
   }
}
