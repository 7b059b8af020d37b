/*
 * Renders category tiles on the home page, each with a title and an icon. The dark-mode flag is
 * read once in the constructor to pick the dark or light icon URL, while the placeholder checks
 * dark mode again on every bind.
 */
package com.daldalia.xradio.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.shows.mode.AllCategoryBean;

import unnamed.DeviceUtils;

public class HomeCategoryAdapter extends BaseQuickAdapter<AllCategoryBean, HomeCategoryAdapter.CategoryViewHolder> {
    public boolean isDarkMode;

    public HomeCategoryAdapter(Context context) {
        super(R.layout.item_category_home);
        isDarkMode = DeviceUtils.isDarkMode(context);
    }

    @Override
    public void convert(CategoryViewHolder holder, AllCategoryBean item) {
        String titleStr = item.getAppCategoryTitle();
        // Only titles containing "&" are reshaped. Spaces are removed, and if the original title
        // at text size 12 measures wider than 64dp but narrower than 128dp, a line break goes
        // after the "&". For example, "Faith & Life" becomes "Faith&\nLife". Null titles are set
        // as they are.
        if (titleStr != null && titleStr.contains("&")) {
            if (titleStr.contains(" ")) {
                titleStr = titleStr.replace(" ", "");
            }
            int width = DeviceUtils.getTextWidth(item.getAppCategoryTitle(), 12);
            if (width > DeviceUtils.dpToPx(64) && width < DeviceUtils.dpToPx(128)) {
                titleStr = titleStr.replace("&", "&\n");
            }
        }
        holder.setText(R.id.title_home_category, titleStr);

        String coverUrl = isDarkMode ? item.getDarkIcon() : item.getLightIcon();
        Glide.with(getContext())
                .load(coverUrl)
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.cover);
    }

    public class CategoryViewHolder extends BaseViewHolder {
        public ImageView cover;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover_home_category);
        }
    }
}
