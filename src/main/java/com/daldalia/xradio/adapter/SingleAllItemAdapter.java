/*
 * Binds search results into rows of search_all_item_layout and shows only the first few of them.
 * convert loads the cover with Glide and hides every optional view. It then shows the views that
 * the current displayType needs: 1 shows item count, publish date and play count; 2 shows duration
 * and file size; 4 shows the station name over the launcher icon. Last, it highlights keyword in
 * the title. getDefItemCount caps the row count using displayType and compact.
 */
package com.daldalia.xradio.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.utils.ImageLoader;

import unnamed.DeviceUtils;
import unnamed.DateFormatter;

public class SingleAllItemAdapter extends BaseQuickAdapter<SearchItemInfoBean, SingleAllItemAdapter.AllItemViewHolder> {
  /**
   * Read each time a row binds, so a new keyword only shows on rows bound after setKeyword.
   */
  public String keyword;
  /**
   * Picks both the row content in convert and the row cap in getDefItemCount; 1, 2, 3 and 4 are
   * the values checked.
   */
  public int displayType;
  /**
   * Swaps the caps in getDefItemCount: types 1 and 2 get 5 rows when compact and 3 otherwise,
   * types 3 and 4 the reverse.
   */
  public boolean compact = false;

  public SingleAllItemAdapter(int displayType, boolean compact) {
    super(R.layout.search_all_item_layout);
    this.displayType = displayType;
    this.compact = compact;
  }

  @Override
  public void convert(AllItemViewHolder holder, SearchItemInfoBean item) {

    // The placeholder drawable follows the system dark mode so the empty cover matches the theme.
    com.bumptech.glide.Glide.with(getContext())
        .load(item.getCover_url())
        .apply(ImageLoader.defaultOptions())
        .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
        .into(holder.albumImage);

    // The default title is the item name; type 4 replaces it with the station name before
    // highlighting.
    String title = item.getName();
    // Rows are recycled, so every optional view is reset to GONE first; each branch then shows
    // only its own views and cannot inherit views left by another type.
    hideOptionalViews(holder); // 隐藏所有可选 View
    if (displayType == 1) {
      holder.countIcon.setVisibility(View.VISIBLE);
      holder.countText.setVisibility(View.VISIBLE);
      holder.timeText.setVisibility(View.VISIBLE);
      holder.countText.setText(getContext().getString(R.string.download_albums_item_count, item.getItem_count()));
      holder.timeText.setText(DateFormatter.formatDate(item.getPublish_time(), "yyyy-MM-dd"));
      // Play count is shown only when positive; both branches set the layout's visibility because
      // a recycled row may still have it visible.
      long cnt = item.getReal_play_count();
      if (cnt > 0) {
        holder.playCountLayout.setVisibility(View.VISIBLE);
        holder.playCountText.setText(DeviceUtils.formatPlayCount(cnt));
      } else {
        holder.playCountLayout.setVisibility(View.GONE);
      }
    } else if (displayType == 2) {
      holder.durationIcon.setVisibility(View.VISIBLE);
      holder.durationText.setVisibility(View.VISIBLE);
      holder.sizeIcon.setVisibility(View.VISIBLE);
      holder.sizeText.setVisibility(View.VISIBLE);

      // Duration goes through DateFormatter and the size through Android's Formatter, which gives
      // a locale-aware string with units.
      String time = DateFormatter.formatDuration(item.getDuration());
      String fileSize = Formatter.formatFileSize(getContext(), item.getSize());
      holder.durationText.setText(time);
      holder.sizeText.setText(fileSize);
      holder.playCountLayout.setVisibility(View.GONE);
    } else if (displayType == 4) {
      title = item.getStationName();
      // Type 4 loads the launcher icon into the same image view, replacing the cover request made
      // above.
      com.bumptech.glide.Glide.with(getContext())
          .load(R.drawable.ic_launcher)
          .apply(ImageLoader.defaultOptions())
          .into(holder.albumImage);
      holder.playCountLayout.setVisibility(View.GONE);
    }
    // Type 3 falls through every branch, so it keeps the name title and only gets the hidden
    // optional views.
    holder.titleText.setText(DeviceUtils.highlightKeyword(title, keyword, getContext().getColor(R.color.c_FFFF8900)));
  }

  /**
   * 隐藏所有可选 View
   * @param holder ViewHolder
   */
  public final void hideOptionalViews(AllItemViewHolder holder) {
    // playCountLayout is not reset here; convert sets it in each of types 1, 2 and 4.
    holder.countIcon.setVisibility(View.GONE);
    holder.countText.setVisibility(View.GONE);
    holder.timeText.setVisibility(View.GONE);
    holder.durationIcon.setVisibility(View.GONE);
    holder.durationText.setVisibility(View.GONE);
    holder.sizeIcon.setVisibility(View.GONE);
    holder.sizeText.setVisibility(View.GONE);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public int getDefItemCount() {
    // Example: with 8 results and type 1, compact returns 5 and non-compact returns 3; with 2
    // results either way returns 2, since only counts above a cap are cut.
    int count = getData().size();
    if (compact) {
      if (displayType == 1 || displayType == 2) {
        if (count > 5) {
          return 5;
        }
      } else if ((displayType == 4 || displayType == 3) && count > 3) {
        return 3;
      }
    } else {
      if (displayType == 1 || displayType == 2) {
        if (count > 3) {
          return 3;
        }
      } else if ((displayType == 4 || displayType == 3) && count > 5) {
        return 5;
      }
    }
    // Any displayType outside 1 to 4 is never capped and reports the full data size.
    return count;
  }

  /**
   * Finds the row's views once when the row is inflated, so convert can use the fields directly.
   */
  public class AllItemViewHolder extends BaseViewHolder {

    public ImageView albumImage, countIcon, durationIcon, sizeIcon;
    public TextView titleText, countText, timeText, durationText, sizeText, playCountText;
    public LinearLayout playCountLayout;

    public AllItemViewHolder(View itemView) {
      super(itemView);
      albumImage = itemView.findViewById(R.id.search_album_iv);
      titleText = itemView.findViewById(R.id.tv_search_title);
      countIcon = itemView.findViewById(R.id.count_icon);
      countText = itemView.findViewById(R.id.tv_count);
      timeText = itemView.findViewById(R.id.tv_time);
      durationIcon = itemView.findViewById(R.id.duration_icon);
      durationText = itemView.findViewById(R.id.tv_duration);
      sizeIcon = itemView.findViewById(R.id.size_icon);
      sizeText = itemView.findViewById(R.id.tv_size);
      playCountLayout = itemView.findViewById(R.id.ll_play_count);
      playCountText = itemView.findViewById(R.id.tv_play_count);
    }
  }
}
