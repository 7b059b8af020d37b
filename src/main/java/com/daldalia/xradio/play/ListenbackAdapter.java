/*
 * Binds LiveStreamInfo items to rows that show a title, a date, and a status label and Lottie
 * animation chosen by isPlaying. It also implements LoadMoreModule for the base adapter's
 * load-more support. Each holder finds its four views once, and convert fills them on every bind.
 */
package com.daldalia.xradio.play;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureConstraintLayout;

public class ListenbackAdapter extends BaseQuickAdapter<LiveStreamInfo, ListenbackAdapter.ListenbackViewHolder> implements LoadMoreModule {

    public static class ListenbackViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView dateView;
        public TextView statusView;
        public LottieAnimationView playView;

        /**
         * Caches the row's views when the holder is created, so convert does no view lookups on
         * each bind.
         */
        public ListenbackViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name_listen_back);
            dateView = itemView.findViewById(R.id.time_listen_back);
            statusView = itemView.findViewById(R.id.status_listen_back);
            playView = itemView.findViewById(R.id.play_info_lav);
        }
    }

    protected ListenbackAdapter() {
        super(0);
    }

    @Override
    public void convert(ListenbackViewHolder holder, LiveStreamInfo item) {
        ((ExposureConstraintLayout)holder.itemView).setExposureBindData(item.getTitle());
        holder.titleView.setText(item.getTitle());
        holder.dateView.setText(item.getDateStr());
        Resources resources = getContext().getResources();
        // Rows are recycled, so both branches set colour, text, visibility and animation state, or
        // a reused row would keep the previous item's playing look.
        if (item.isPlaying()) {
            holder.statusView.setTextColor(resources.getColor(R.color.c_FF5493FB,null));
            holder.statusView.setText(R.string.rebroadcasting);
            holder.playView.setVisibility(View.VISIBLE);
            // A row already animating is not given the asset again, and playAnimation is then
            // called in either case.
            if (!holder.playView.isAnimating()) {
                holder.playView.setAnimation("listenback.json");
            }
            holder.playView.playAnimation();

        } else {
            holder.statusView.setTextColor(resources.getColor(R.color.c_listen_back_text,null));
            holder.statusView.setText(R.string.rebroadcast);
            holder.playView.setVisibility(View.GONE);
            // Stops any animation still running from the item this recycled row showed before.
            holder.playView.cancelAnimation();
        }
    }
}
