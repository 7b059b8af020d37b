/*
 * Binds each LiveStreamInfo to a station row. The row shows the station name formatted through a
 * string resource, and the playing item gets an orange name and the play icon. A looping Lottie
 * animation is shown only while that item is flagged playing and the shared PlayManager is playing
 * or loading. Taps on the play image are reported as child clicks through the base adapter.
 */
package com.daldalia.xradio.radio;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.LiveStreamInfo;

public class FmRadioItemRecyclerAdapter extends BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> implements LoadMoreModule {

    public String mStationFormat;
    public PlayManager mRadioPlayer;

    public FmRadioItemRecyclerAdapter() {
        super(R.layout.fm_radio_station_item);
        addChildClickViewIds(R.id.img_play);

        mRadioPlayer = PlayManager.getInstance(MainApp.getInstance());
    }

    @Override
    public void convert(BaseViewHolder helper, LiveStreamInfo item) {
        TextView textView = helper.itemView.findViewById(R.id.tv_station_name);

        // The format string is read once from the first bound row's context and then reused for
        // every later row.
        if (mStationFormat == null) {
            mStationFormat = textView.getContext().getString(R.string.station_unit);
        }
        item.getPs();
        String stationNameNum = String.format(mStationFormat, item.getStationName());
        textView.setText(stationNameNum);
        helper.setTextColorRes(R.id.tv_station_name, item.isPlaying() ? R.color.c_FFFF8900 : R.color.os_text_primary_color);
        helper.setImageResource(R.id.img_play, item.isPlaying() ? R.drawable.ic_icon_fm_local_play : R.drawable.ic_icon_fm_local_stop);
        LottieAnimationView view = (LottieAnimationView) helper.getView(R.id.fm_station_lav);
        // The item flag alone is not enough: the animation also needs the player to be actually
        // playing or buffering, otherwise it is hidden and paused.
        if (item.isPlaying() && (mRadioPlayer.isPlaying() || mRadioPlayer.isLoading())) {
            view.setVisibility(View.VISIBLE);
            // The animation file is set only when nothing is running, so rebinding a row that is
            // already animating does not restart it.
            if (!view.isAnimating()) {
                view.setAnimation("lottie_playing.json");
            }
            view.playAnimation();
        } else {
            view.setVisibility(View.GONE);
            view.pauseAnimation();
        }
    }
}
