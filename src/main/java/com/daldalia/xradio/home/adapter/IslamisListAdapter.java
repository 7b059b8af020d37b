/*
 * Binds stations into list rows showing the getTitle and getArTitle texts. Both texts turn to the
 * highlight color while the station is playing or loading, and use the main title color otherwise.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

//显示伊斯兰电台的adapter
public class IslamisListAdapter extends BaseQuickAdapter<LiveStreamInfo, IslamisListAdapter.IslamisViewHolder> implements LoadMoreModule {

    public IslamisListAdapter() {
        super(R.layout.item_islamis_list);
    }

    @Override
    public void convert(IslamisViewHolder holder, LiveStreamInfo o) {
        holder.enTitle.setText(o.getTitle());
        holder.arTitle.setText(o.getArTitle());
        // A loading station is treated as playing, so its row is highlighted as soon as loading
        // starts.
        boolean isPlay = o.isPlaying() || o.isLoading();
        // Both colors are read from resources on every bind. Both text views are set in each
        // branch, so a recycled row never keeps its old color.
        int styleColor = getContext().getResources().getColor(R.color.c_FFFF8900, null);
        int normalColor = getContext().getResources().getColor(R.color.main_title, null);
        if (isPlay) {
            holder.enTitle.setTextColor(styleColor);
            holder.arTitle.setTextColor(styleColor);
        } else {
            holder.enTitle.setTextColor(normalColor);
            holder.arTitle.setTextColor(normalColor);
        }
    }

    public class IslamisViewHolder extends BaseViewHolder {
        public TextView enTitle;
        public TextView arTitle;

        public IslamisViewHolder(View view) {
            super(view);
            enTitle = view.findViewById(R.id.en_item_islam_list);
            arTitle = view.findViewById(R.id.ar_item_islam_list);
        }
    }
}
