/*
 * Shows local FM station search results, using the launcher icon as every row's image and the
 * station name, keyword highlighted, as the title. It uses the plain BaseViewHolder and looks
 * views up by id on each bind. Its empty state uses the fm_no_ear layout.
 */
package com.daldalia.xradio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class SingleLocalFmAdapter extends FMBaseQuickAdapter<LiveStreamInfo, BaseViewHolder> implements LoadMoreModule {
  public String keyword;

  @Override
  public void convert(BaseViewHolder holder, LiveStreamInfo item) {
    com.bumptech.glide.Glide.with(getContext())
        .load(R.drawable.ic_launcher)
        .apply(ImageLoader.defaultOptions())
        .into((ImageView) holder.getView(R.id.iv_local_fm_bg));
    // The highlighted CharSequence from DeviceUtils is passed straight to setText, so its color
    // spans are kept.
    holder.setText(R.id.tv_local_fm_title, DeviceUtils.highlightKeyword(item.getStationName(), keyword, getContext().getColor(R.color.c_FFFF8900)));
  }

  public SingleLocalFmAdapter(Context context) {
    super(R.layout.search_local_fm_item_layout, new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1),
            new RvEmptyView(context, R.layout.fm_no_ear));
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

}
