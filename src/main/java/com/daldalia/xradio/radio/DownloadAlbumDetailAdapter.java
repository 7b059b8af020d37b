/*
 * Binds one downloaded track row: publication date, title, optional HTML description, duration and
 * size. The title color and status icon switch on the item's playing flag. Taps on the more button
 * are registered as child clicks, which the activity turns into the delete popup.
 */
package com.daldalia.xradio.radio;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.HtmlTextView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DateFormatter;

public class DownloadAlbumDetailAdapter extends BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> {
    public DownloadAlbumDetailAdapter() {
        super(R.layout.download_album_item_list);
        // Registering this id is what sends taps on that view to setOnItemChildClickListener
        // instead of the item click.
        addChildClickViewIds(R.id.iv_download_album_more);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, LiveStreamInfo liveStreamInfo) {
        baseViewHolder.setText(R.id.tv_album_date, DateFormatter.formatDate(liveStreamInfo.getPubTime()));
        baseViewHolder.setText(R.id.tv_album_title, liveStreamInfo.getTitle());
        Context context = getContext();
        Resources resources = context.getResources();
        boolean isPlaying = liveStreamInfo.isPlaying();
        Log.d("DownloadAlbumDetailAdapter", "isPlaying =" + isPlaying);
        baseViewHolder.setTextColor(R.id.tv_album_title, resources.getColor(isPlaying ? R.color.c_FFFF8900 : R.color.main_title));
        // Rows without a description hide the view entirely; otherwise it renders the HTML using
        // the item's add type.
        if (TextUtils.isEmpty(liveStreamInfo.getDescription())) {
            baseViewHolder.setGone(R.id.description_subscribe_update, true);
        } else {
            baseViewHolder.setGone(R.id.description_subscribe_update, false);
            HtmlTextView htmlTextView = (HtmlTextView) baseViewHolder.getView(R.id.description_subscribe_update);
            htmlTextView.setHtml(liveStreamInfo.getDescription(), liveStreamInfo.getAddType());
        }
        String length = DateFormatter.formatDuration(liveStreamInfo.getDuration());
        String sizeStr = Formatter.formatFileSize(context, liveStreamInfo.getSize());
        baseViewHolder.setText(R.id.duration_album_info, length);
        baseViewHolder.setText(R.id.size_album_info, sizeStr);
        // Both branches set an icon, so a recycled row never keeps the icon of the item it showed
        // before.
        if (isPlaying) {
            baseViewHolder.setImageResource(R.id.iv_album_position, R.drawable.ic_status_play);
        } else {
            baseViewHolder.setImageResource(R.id.iv_album_position, R.drawable.ic_status_stop);
        }
    }
}
