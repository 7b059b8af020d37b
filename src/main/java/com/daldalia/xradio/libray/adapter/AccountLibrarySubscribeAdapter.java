/*
 * Binds each subscribed LiveStreamInfo to one row of the subscription list, showing the title, the
 * album cover loaded through ImageLoader, an optional play-count badge and an offline look. The
 * constructor gives FMBaseQuickAdapter the row layout together with a skeleton loading view and an
 * empty view. convert runs for every bound row. Because rows are recycled, each branch sets
 * visibility and alpha both ways instead of relying on layout defaults.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class AccountLibrarySubscribeAdapter extends FMBaseQuickAdapter<LiveStreamInfo, AccountLibrarySubscribeAdapter.AccountLibrarySubscribeBaseViewHolder> implements LoadMoreModule {
    public AccountLibrarySubscribeAdapter(Context context) {
        super(R.layout.item_show_my_subscribe, new RvLoadingView(context, R.layout.layout_skeleton_screen_category, 1), new RvEmptyView(context));
    }

    @Override
    public void convert(AccountLibrarySubscribeBaseViewHolder helper, LiveStreamInfo item) {
        helper.setText(R.id.library_subscribe_title, item.getTitle());
        ImageLoader.load(getContext(), (ImageView) helper.getView(R.id.iv_item_show_subscribe), item.getAlbumUrl());

        long playCount = item.getPlayCount();
        // A count of zero or less hides the whole badge container, so a recycled row never keeps
        // another item's count.
        if (playCount > 0) {
            helper.getView(R.id.ll_play_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(playCount));
        } else {
            helper.getView(R.id.ll_play_count).setVisibility(View.GONE);
        }

        // Only a flag of exactly 1 counts as online. Any other value dims the cover, badge and
        // title to 40% opacity and shows the offline label.
        if (item.getOnlineFlag() == 1) {
            helper.getView(R.id.iv_item_show_subscribe).setAlpha(1.0f);
            helper.getView(R.id.ll_play_count).setAlpha(1.0f);
            helper.getView(R.id.library_subscribe_title).setAlpha(1.0f);
            helper.getView(R.id.tv_offline).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_item_show_subscribe).setAlpha(0.4f);
            helper.getView(R.id.ll_play_count).setAlpha(0.4f);
            helper.getView(R.id.library_subscribe_title).setAlpha(0.4f);
            helper.getView(R.id.tv_offline).setVisibility(View.VISIBLE);
        }

    }
    /**
     * A named subclass makes the adapter's generic holder type explicit; it adds nothing to
     * BaseViewHolder.
     */
    public static class AccountLibrarySubscribeBaseViewHolder extends BaseViewHolder {

        public AccountLibrarySubscribeBaseViewHolder(View view) {
            super(view);
        }
    }
}
