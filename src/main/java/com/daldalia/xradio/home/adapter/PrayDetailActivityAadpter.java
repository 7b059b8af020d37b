/*
 * Binds PrayDetailInfo rows, each wrapping a LiveStreamInfo, into a step-by-step detail list. Each
 * row has an index, two connector lines, a status circle, a title, a play or pause button, a
 * duration and a file size. The enabled state, line visibility, line colors and circle drawable
 * come from flags on PrayDetailInfo. The title color and button image follow the playing flag of
 * the wrapped stream. The list of rows is passed to the constructor.
 */
package com.daldalia.xradio.home.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.PrayDetailInfo;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

import unnamed.DateFormatter;

public class PrayDetailActivityAadpter extends BaseQuickAdapter<PrayDetailInfo, BaseViewHolder> {

    public PrayDetailActivityAadpter(List<PrayDetailInfo> data) {
        super(R.layout.pray_detail_activty_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PrayDetailInfo info) {
        // The wrapped stream must not be null, because its methods are called further down in this
        // method.
        LiveStreamInfo liveStreamInfo = info.getLiveStreamInfo();
        // The enable flag controls both the row and its play button, so a disabled row cannot be
        // started from the button.
        holder.setEnabled(R.id.pray_detail_item, info.isEnable());
        holder.setEnabled(R.id.iv_play_or_pause, info.isEnable());
        holder.setText(R.id.tv_index,String.valueOf(info.getIndex()));


        // Each line is hidden when its show flag is false and visible when it is true.
        holder.setGone(R.id.line0,!info.isShowline0());
        holder.setGone(R.id.line1,!info.isShowline1());

        // A line status of 0 uses the normal color resource, and any other value uses the
        // highlight color. The same rule applies to both lines.
        if(info.getLine0status() == 0){
            holder.getView(R.id.line0).setBackgroundColor(getContext().getColor(R.color.c_FF9B9B9B));
        }else{
            holder.getView(R.id.line0).setBackgroundColor(getContext().getColor(R.color.c_FFFF8900));
        }
        if(info.getLine1status() == 0){
            holder.getView(R.id.line1).setBackgroundColor(getContext().getColor(R.color.c_FF9B9B9B));
        }else{
            holder.getView(R.id.line1).setBackgroundColor(getContext().getColor(R.color.c_FFFF8900));
        }

        // A circle status of 0 uses the normal circle drawable, and any other value uses the
        // main-color circle.
        if(info.getCirclestatus() == 0){
            holder.getView(R.id.iv_circle).setBackground(getContext().getDrawable(R.drawable.circle_normal_color));
        }else{
            holder.getView(R.id.iv_circle).setBackground(getContext().getDrawable(R.drawable.circle_main_color));
        }


        // The title is highlighted only while the wrapped stream is playing. Otherwise it uses the
        // main title color.
        holder.setTextColor(R.id.tv_detail_title, liveStreamInfo.isPlaying() ? getContext().getColor(R.color.c_FFFF8900):getContext().getColor(R.color.main_title));

        holder.setText(R.id.tv_detail_title,liveStreamInfo.getAlbumItemTitle());

        // The button background shows the pause image while playing and the play image otherwise.
        holder.setBackgroundResource(R.id.iv_play_or_pause,liveStreamInfo.isPlaying() ? R.drawable.ic_episode_pause : R.drawable.ic_episode_play);


        // The duration is formatted by DateFormatter, and the file size by
        // Formatter.formatFileSize, from the wrapped stream's values.
        String duration = DateFormatter.formatDuration(liveStreamInfo.getDuration());
        String filesize = Formatter.formatFileSize(getContext(), liveStreamInfo.getSize());
        holder.setText(R.id.views_subscribe_update, duration);
        holder.setText(R.id.episode_subscribe_update, filesize);
    }
}
