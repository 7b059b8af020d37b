/*
 * Binds online FM items into rows. Each row shows the title, a cover loaded through
 * ImageLoader.loadImage, and up to four tags joined by " | ". A playing row shows a Lottie
 * animation and hides the play count. Any other row hides and pauses the animation, and shows the
 * play count only when it is above zero. The title is set as the exposure data. The title colors
 * are read on the first bind and kept in fields for later binds.
 */
package com.daldalia.xradio.home.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.bean.OnlineFmTagInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

import unnamed.DeviceUtils;

public class OnlineFmLiveAdapter extends BaseQuickAdapter<LiveStreamInfo, OnlineFmLiveAdapter.OnlineFmViewHolder> implements LoadMoreModule {
    /**
     * Cached title colors. The value -1 means the color has not been read yet, and the first
     * convert call fills it in.
     */
    public int mainTitleColor = -1;
    public int highlightColor = -1;

    public OnlineFmLiveAdapter() {
        super(R.layout.item_online_fm);
    }

    @Override
    public void convert(OnlineFmLiveAdapter.OnlineFmViewHolder holder, LiveStreamInfo liveStreamInfo) {
        ExposureConstraintLayout ll_rc_layout = (ExposureConstraintLayout) holder.itemView;
        ll_rc_layout.setExposureBindData(liveStreamInfo.getTitle());

        if (mainTitleColor == -1) {
            mainTitleColor = getContext().getResources().getColor(R.color.main_title);
        }

        if (highlightColor == -1) {
            highlightColor = getContext().getResources().getColor(R.color.c_FFFF8900);
        }

        ImageLoader.loadImage(getContext(), holder.cover, liveStreamInfo.getResourceImgUrl());

        holder.setText(R.id.title_live_home, liveStreamInfo.getTitle());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Up to four tags are joined with " | " and a space is added at the end. Tags A, B and C
        // give "A | B | C ".
        if(liveStreamInfo.getTags() != null && liveStreamInfo.getTags().size() > 0) {
            for (int i = 0; i < liveStreamInfo.getTags().size() && i < 4; i++) {
                OnlineFmTagInfo info = liveStreamInfo.getTags().get(i);

                if (i != 0) {
                    builder.append(" | ");
                }
                builder.append(info.getTitle());
            }
            builder.append(" ");
        }
        // With no tags the builder is empty, so the text of a recycled row is cleared.
        holder.setText(R.id.text_live_home, builder);
        boolean isPlaying = liveStreamInfo.isPlaying();
        if (isPlaying) {
            holder.setGone(R.id.ll_play_count, true);
            holder.setGone(R.id.lottie_play, false);
            // The animation file is loaded only when nothing is animating yet, so rebinding a row
            // that is already playing does not reload it. playAnimation is called in both cases.
            if (!holder.lottieView.isAnimating()) {
                holder.lottieView.setAnimation("onlineradio_play.json");
            }
            holder.lottieView.playAnimation();
        } else {
            // The view is hidden directly and its animation paused, so a recycled row that was
            // playing stops animating.
            holder.lottieView.setVisibility(View.GONE);
            holder.lottieView.pauseAnimation();
            // Only a count above zero is shown. Otherwise the whole count layout is hidden.
            if (liveStreamInfo.getPlayCount() > 0) {
                holder.setGone(R.id.ll_play_count, false);
                holder.playCount.setText(DeviceUtils.formatPlayCount(liveStreamInfo.getPlayCount()));
            } else {
                holder.setGone(R.id.ll_play_count, true);
            }
        }

        // The cached colors are used here, which is why they must be filled in before this line.
        holder.setTextColor(R.id.title_live_home, isPlaying ? highlightColor : mainTitleColor);
    }

    /**
     * Looks up the cover, play count, count layout and Lottie view once per row.
     */
    public class OnlineFmViewHolder extends BaseViewHolder {
        public ImageView cover;
        public TextView playCount;
        public LinearLayout playCountLayout;
        public LottieAnimationView lottieView;

        public OnlineFmViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.cover_live_home);
            playCount = v.findViewById(R.id.tv_play_count);
            playCountLayout = v.findViewById(R.id.ll_play_count);
            lottieView = v.findViewById(R.id.lottie_play);
        }

    }
}
