/*
 * Binds episode search results (LiveStreamInfo) into rows showing cover, highlighted title,
 * duration, file size and play count. The base adapter gets a skeleton loading view and an
 * empty-state view built from the given context. LoadMoreModule adds the base library's paged
 * load-more support.
 */
package com.daldalia.xradio.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;
import unnamed.DateFormatter;

public class SingleEpisodesAdapter extends FMBaseQuickAdapter<LiveStreamInfo, SingleEpisodesAdapter.EpisodeViewHolder> implements LoadMoreModule {
  public String keyword;

  /**
   * The context is only used to inflate the loading skeleton and the view_rv_empty empty state
   * handed to the superclass.
   */
  public SingleEpisodesAdapter(Context context) {
    super(R.layout.search_episodes_item_layout, new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1),
        new RvEmptyView(context, R.layout.view_rv_empty));
  }

  /**
   * The keyword is applied when rows bind, so rows already on screen keep the old highlight until
   * rebound.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public void convert(EpisodeViewHolder holder, LiveStreamInfo item) {
    // The placeholder follows system dark mode while the album image loads or if it fails.
    com.bumptech.glide.Glide.with(getContext())
        .load(item.getAlbumUrl())
        .apply(ImageLoader.defaultOptions())
        .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
        .into(holder.coverImage);
    holder.titleText.setText(DeviceUtils.highlightKeyword(item.getTitle(), keyword, getContext().getColor(R.color.c_FFFF8900)));
    String duration = DateFormatter.formatDuration(item.getDuration());
    // Size is formatted with Android's Formatter into a short string with units, not raw bytes.
    String fileSize = Formatter.formatFileSize(getContext(), item.getSize());
    holder.durationText.setText(duration);
    holder.sizeText.setText(fileSize);
    // The play-count row appears only for counts above zero; the else branch is needed because
    // recycled rows may have it shown.
    long cnt = item.getPlayCount();
    if (cnt > 0) {
      holder.playCountLayout.setVisibility(View.VISIBLE);
      holder.playCountText.setText(DeviceUtils.formatPlayCount(cnt));
    } else {
      holder.playCountLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Caches the row's views once per inflated row so convert does no lookups.
   */
  public class EpisodeViewHolder extends BaseViewHolder {

    public ImageView coverImage;
    public View playCountLayout;
    public TextView playCountText, titleText, durationText, sizeText;

    public EpisodeViewHolder(View itemView) {
      super(itemView);
      playCountLayout = itemView.findViewById(R.id.ll_play_count);
      playCountText = itemView.findViewById(R.id.tv_play_count);
      coverImage = itemView.findViewById(R.id.search_episodes_iv);
      titleText = itemView.findViewById(R.id.search_episodes_title);
      durationText = itemView.findViewById(R.id.search_episodes_duration);
      sizeText = itemView.findViewById(R.id.search_episodes_size);
    }
  }
}
