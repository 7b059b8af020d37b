/*
 * Binds the labels in an episode picker popup, drawing the row at selectedPosition with the
 * selected background and white text and every other row with the unselected style. Selection is
 * decided by comparing selectedPosition with each holder's layout position when the row is bound.
 */
package com.daldalia.xradio.shows.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;

public class SelectEpisodeAdapter extends BaseQuickAdapter<String, SelectEpisodeAdapter.EpisodeViewHolder> {

  public int startIndex;
  public int pageSize;
  /**
   * A layout position within this list, so changing it shows only after the affected rows are
   * rebound.
   */
  public int selectedPosition; // 选中的是哪一个

  public SelectEpisodeAdapter(int startIndex, int pageSize, int selectedPosition) {
    super(R.layout.item_popup_select_episode);
    this.startIndex = startIndex;
    this.pageSize = pageSize;
    this.selectedPosition = selectedPosition;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void convert(@NonNull EpisodeViewHolder holder, String item) {
    // Layout position is compared rather than label text, so duplicate labels never highlight
    // together.
    if (selectedPosition == holder.getLayoutPosition()) { // 选中
      holder.titleView.setBackgroundResource(R.drawable.selected_episode_popup_item_bg);
      holder.titleView.setTextColor(getContext().getResources().getColor(R.color.c_white));
    } else { // 未选中
      holder.titleView.setBackgroundResource(R.drawable.unselect_episode_popup_item_bg);
      holder.titleView.setTextColor(getContext().getResources().getColor(R.color.os_text_primary_color));
    }

    holder.titleView.setText(item);
  }

  public static class EpisodeViewHolder extends BaseViewHolder {
    public TextView titleView;

    public EpisodeViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_item_popup);
    }
  }
}
