package com.transsion.fm.player.dialog;

import android.view.View;

import com.transsion.fm.appplayer.dialog.TimerOptionAdapter;

import java.util.Iterator;

/**
 * Single selection among timer options: every option is cleared, the clicked one is selected, and
 * its duration and label are stored on the adapter before the listener is told.
 */
public final class AudioItemClickListener implements View.OnClickListener {

   public final int mode;

   public final TimerOptionAdapter adapter;

   public final TimerOption item;

   public final TimerOptionViewHolder source;

   public AudioItemClickListener(TimerOptionAdapter adapter, TimerOption item, TimerOptionViewHolder source, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.item = item;
      this.source = source;
   }

   @Override
   public final void onClick(View view) {
      // Both branches do identical work, so mode only picks which branch runs.
      switch(this.mode) {
         case 0:
            TimerOptionAdapter adapter = this.adapter;
            Iterator iterator = adapter.items.iterator();

            while(iterator.hasNext()) {
               ((TimerOption)iterator.next()).selected = false;
            }

            TimerOption item = this.item;
            item.selected = true;
            adapter.notifyDataSetChanged();
            // The listener call comes last, after the adapter already holds the new duration and
            // label.
            adapter.remainingMs = item.timerMillis;
            adapter.selectedLabel = source.countdownText;
            ((SleepTimerOptionListener)adapter.listener).invoke(item);
            return;
         default:
            TimerOptionAdapter currentAdapter = this.adapter;
            Iterator options = currentAdapter.items.iterator();

            while(options.hasNext()) {
               ((TimerOption)options.next()).selected = false;
            }

            TimerOption clicked = this.item;
            clicked.selected = true;
            currentAdapter.notifyDataSetChanged();
            currentAdapter.remainingMs = clicked.timerMillis;
            currentAdapter.selectedLabel = this.source.countdownText;
            ((SleepTimerOptionListener)currentAdapter.listener).invoke(clicked);
            return;
      }
   }

}
