/*
 * Handles a click on a timer option row: every option in the adapter is deselected, the clicked
 * one is selected, and the list is redrawn. The option's timer and the row's countdown text are
 * then stored on the adapter, and the option is handed to the adapter's listener. Both mode values
 * run the same steps in the same order.
 */
package com.transsion.fm.player.dialog;

import android.view.View;

import com.transsion.fm.appplayer.dialog.TimerOptionAdapter;

import java.util.Iterator;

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
      switch(this.mode) {
         case 0:
            TimerOptionAdapter adapter = this.adapter;
            Iterator iterator = adapter.items.iterator();

            // Clearing every flag first leaves the clicked option as the only selected one among
            // the adapter's items.
            while(iterator.hasNext()) {
               ((TimerOption)iterator.next()).setSelected(false);
            }

            TimerOption item = this.item;
            item.setSelected(true);
            // The whole list is redrawn because the previously selected row can be anywhere in it.
            adapter.notifyDataSetChanged();
            adapter.setRemainingMs(item.getTimer());
            adapter.setSelectedLabel(source.getCountdownText());
            ((SleepTimerOptionListener)adapter.optionListener).invoke(item);
            return;
         default:
            TimerOptionAdapter currentAdapter = this.adapter;
            Iterator options = currentAdapter.items.iterator();

            while(options.hasNext()) {
               ((TimerOption)options.next()).setSelected(false);
            }

            TimerOption clicked = this.item;
            clicked.setSelected(true);
            currentAdapter.notifyDataSetChanged();
            currentAdapter.setRemainingMs(clicked.getTimer());
            currentAdapter.setSelectedLabel(this.source.getCountdownText());
            ((SleepTimerOptionListener)currentAdapter.optionListener).invoke(clicked);
            return;
      }
   }

}
