/*
 * Binds live-stream items into the rows of a home list. For each row, convert sets the exposure
 * data to the title and loads the cover through Glide, using a placeholder that depends on dark
 * mode. It then builds a tag line from up to four tag titles, with a small circle image between
 * tags. The lite marker is shown only when an HLS URL exists, and the status icon and title color
 * follow the playing flag. The two title colors are read from resources on the first bind and kept
 * in fields for every later bind.
 */
package com.daldalia.xradio.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.bean.OnlineFmTagInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DeviceUtils;

public class HomeLiveAdapter extends BaseQuickAdapter<LiveStreamInfo, HomeLiveAdapter.LiveViewHolder> implements LoadMoreModule {
    /**
     * Cached title colors. The value -1 means the color has not been looked up yet, so the first
     * convert call reads it from resources and later calls reuse it.
     */
    public int mainTitleColor = -1;
    public int highlightColor = -1;

    public HomeLiveAdapter() {
        super(R.layout.item_live_home);
    }

    /**
     * Rows are recycled, so every view whose look depends on the item is set on every bind: marker
     * visibility, tag text, icon and title color. Nothing from an earlier item stays on screen.
     */
    @Override
    public void convert(LiveViewHolder holder, LiveStreamInfo liveStreamInfo) {
        ExposureConstraintLayout item = (ExposureConstraintLayout) holder.itemView;
        item.setExposureBindData(liveStreamInfo.getTitle());
        if (mainTitleColor == -1) {
            mainTitleColor = getContext().getResources().getColor(R.color.main_title);
        }

        if (highlightColor == -1) {
            highlightColor = getContext().getResources().getColor(R.color.c_FFFF8900);
        }

        Glide.with(getContext()).load(liveStreamInfo.getResourceImgUrl())
                .transform(ImageLoader.getCoverTransformation())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.cover);
        holder.setText(R.id.title_live_home, liveStreamInfo.getTitle());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(liveStreamInfo.getTags() != null && liveStreamInfo.getTags().size() > 0) {
            // At most four tags are shown. With six tags, i runs from 0 to 3 and the last two tags
            // are dropped.
            for (int i = 0; i < liveStreamInfo.getTags().size() && i < 4; i++) {
                OnlineFmTagInfo info = liveStreamInfo.getTags().get(i);

                // The first tag has no separator before it, so tags A, B and C become "A ● B ● C "
                // with a circle only between pairs.
                if (i != 0) {
                    builder.append(" ");

                    // tags are separated by a small circle image
                    SpannableString imageString = new SpannableString("  ");
                    Drawable drawable = getContext().getDrawable(R.drawable.circle_bg);
                    // The drawable keeps its own width and height but both its top and bottom are
                    // moved down by 5 pixels, so it sits lower in the line of text.
                    drawable.setBounds(0, 5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + 5);
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                    // The span covers both placeholder spaces, so the pair is drawn as a single
                    // circle image.
                    imageString.setSpan(span, 0, imageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(imageString);

                    builder.append(" ");
                }
                builder.append(info.getTitle());
            }
            // A trailing space follows the last tag whenever at least one tag was added.
            builder.append(" ");
        }

        // The lite marker is visible only when the item has a non-empty HLS URL. Otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(liveStreamInfo.getHlsUrl())) {
            holder.setGone(R.id.iv_lite, false);
        } else {
            holder.setGone(R.id.iv_lite, true);
        }
        // With no tags the builder is empty, so the text is cleared instead of keeping the tags of
        // a recycled row.
        holder.setText(R.id.text_live_home, builder);
        boolean isPlaying = liveStreamInfo.isPlaying();
        holder.statusIcon.setImageResource(isPlaying ? R.drawable.ic_status_play : R.drawable.ic_status_stop);
        holder.setTextColor(R.id.title_live_home, isPlaying ? highlightColor : mainTitleColor);
    }

    /**
     * Looks up the cover and status views once, when the row is created, so binding does not
     * search the view tree each time.
     */
    public class LiveViewHolder extends BaseViewHolder {
        public ImageView cover;
        public ImageView statusIcon;

        public LiveViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.cover_live_home);
            statusIcon = v.findViewById(R.id.status_live_home);
        }

    }

}
