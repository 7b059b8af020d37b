/*
 * Binds online radio search results into rows with a cover, highlighted title, subtitle and play
 * count. For items whose add type is 3, the subtitle is built from up to four tag titles,
 * separated by a small dot image drawn with an ImageSpan. For other items it is the FM number. The
 * base adapter gets a skeleton loading view and an empty-state view, and LoadMoreModule enables
 * paging.
 */
package com.daldalia.xradio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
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
import com.transsion.bean.OnlineFmTagInfo;

import unnamed.DeviceUtils;

public class SingleOnlineAdapter extends FMBaseQuickAdapter<LiveStreamInfo, SingleOnlineAdapter.OnlineViewHolder> implements LoadMoreModule {
  public String keyword;

  public SingleOnlineAdapter(Context context) {
    super(R.layout.search_online_item_layout, new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1),
            new RvEmptyView(context, R.layout.view_rv_empty));
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public void convert(OnlineViewHolder holder, LiveStreamInfo item) {
    // The placeholder drawable follows system dark mode while the resource image loads.
    com.bumptech.glide.Glide.with(getContext())
        .load(item.getResourceImgUrl())
        .apply(ImageLoader.defaultOptions())
        .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
        .into(holder.coverImage);
    holder.titleText.setText(DeviceUtils.highlightKeyword(item.getTitle(), keyword, getContext().getColor(R.color.c_FFFF8900)));
    // Logs the add type for each bound row, which is what chooses the subtitle below.
    Log.d("SingleOnlineAdapter", "item.getAddType() ="+item.getAddType());
    // Add type 3 gets a tag subtitle; any other value shows the FM number.
    if (item.getAddType() == 3) {
      SpannableStringBuilder tagBuilder = new SpannableStringBuilder();
      // With null or empty tags no subtitle text is set in this branch.
      if (item.getTags() != null && item.getTags().size() > 0) {
        for (int i = 0; i < item.getTags().size(); i++) {
          // Stops after four tags to keep the subtitle short.
          if (i >= 4) {
            break;
          }

          OnlineFmTagInfo tag = item.getTags().get(i);
          // Each tag after the first is preceded by a space, a dot image and another space.
          // Example: tags A, B give "A", then " ", the dot, " ", "B", then the trailing space
          // added after the loop.
          if (i != 0) {
            tagBuilder.append(" ");
            //insert point
            SpannableString spannableString = new SpannableString("  ");
            Drawable drawable = getContext().getDrawable(R.drawable.circle_bg);
            // Bounds are shifted down by 5 pixels: top 5 and bottom at intrinsic height plus 5,
            // with the width unchanged.
            drawable.setBounds(0, 5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + 5);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
            spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagBuilder.append(spannableString);
            tagBuilder.append(" ");
          }

          tagBuilder.append(tag.getTitle());
        }
        // A trailing space follows the last tag.
        tagBuilder.append(" ");
        holder.subtitleText.setText(tagBuilder);
      }
    } else {
      holder.subtitleText.setText(item.getFmNo());
    }

    // Play count shows only when positive, and both branches set visibility because rows are
    // recycled.
    long cnt = item.getPlayCount();
    if (cnt > 0) {
      holder.playCountLayout.setVisibility(View.VISIBLE);
      holder.playCountText.setText(DeviceUtils.formatPlayCount(cnt));
    } else {
      holder.playCountLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Finds the row's views once per inflated row so convert can reach them through fields.
   */
  public class OnlineViewHolder extends BaseViewHolder {

    public View playCountLayout;
    public ImageView coverImage;
    public TextView titleText, subtitleText, playCountText;

    public OnlineViewHolder(View itemView) {
      super(itemView);
      playCountLayout = itemView.findViewById(R.id.ll_play_count);
      coverImage = itemView.findViewById(R.id.search_online_iv);
      titleText = itemView.findViewById(R.id.search_online_title);
      subtitleText = itemView.findViewById(R.id.search_online_subtitle);
      playCountText = itemView.findViewById(R.id.tv_play_count);
    }
  }
}
