/*
 * Binds category grid tiles: the category title goes to exposure tracking on the root layout and,
 * through TextUtil, to the title view, and Glide loads the dark or light icon. The icon variant
 * follows the night mode captured when the adapter is built, while the placeholder follows night
 * mode at each bind.
 */
package com.daldalia.xradio.shows.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.shows.mode.AllCategoryBean;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.exposure.view.ExposureLinearLayout;

import unnamed.DeviceUtils;
import unnamed.TextUtil;

public class ShowCategoryAdapter extends FMBaseQuickAdapter<AllCategoryBean, BaseViewHolder> {
  /**
   * Read once in the constructor, so a theme change after construction does not switch the icon
   * variant.
   */
  public boolean darkMode;

  public ShowCategoryAdapter(Context context, int layoutResId) {
    // Passes a skeleton loading view and null for the empty view.
    super(layoutResId, new RvLoadingView(context, R.layout.layout_skeleton_screen_show_category, 1), null);
    darkMode = DeviceUtils.isNightMode(context);
  }

  /**
   * The item root must be an ExposureLinearLayout, because it is cast without a check and any
   * other root throws ClassCastException.
   */
  @Override
  public void convert(@NonNull BaseViewHolder holder, AllCategoryBean item) {
    ((ExposureLinearLayout) holder.itemView).setExposureBindData(item.getAppCategoryTitle());
    // The child views are looked up on every bind, since the plain BaseViewHolder caches no
    // fields.
    TextView mTitle = holder.itemView.findViewById(R.id.tv_show_category);
    ImageView mIcon = holder.itemView.findViewById(R.id.iv_show_category);

    mTitle.setText(TextUtil.Companion.getDisplayText(item.getAppCategoryTitle()));

    com.bumptech.glide.Glide.with(getContext())
        .load(darkMode ? item.getDarkIcon() : item.getLightIcon())
        .apply(ImageLoader.defaultOptions())
        .placeholder(DeviceUtils.isNightMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
        .into(mIcon);
  }
}
