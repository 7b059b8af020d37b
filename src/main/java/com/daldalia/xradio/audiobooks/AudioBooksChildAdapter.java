/*
 * Binds LiveStreamInfo items to item_books_child rows. Each row shows a title, an author, a cover
 * loaded through Glide, and a play count that appears only when the count is positive.
 * ChildViewHolder looks up its views once when it is created, and convert refills them each time a
 * row is bound.
 */
package com.daldalia.xradio.audiobooks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DeviceUtils;

public class AudioBooksChildAdapter extends BaseQuickAdapter<LiveStreamInfo, AudioBooksChildAdapter.ChildViewHolder> {

    public AudioBooksChildAdapter() {
        super(R.layout.item_books_child);
    }

    @Override
    public void convert(ChildViewHolder holder, LiveStreamInfo item) {
        holder.titleView.setText(item.getTitle());
        holder.authorView.setText(item.getAuthor());
        // The placeholder follows the current dark-mode setting and is chosen again on every bind.
        Glide.with(getContext()).load(item.getAlbumUrl()).apply(ImageLoader.defaultOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(holder.coverView);
        long playcount = item.getPlayCount();
        // A zero or negative count hides the whole count layout. Because rows are recycled, GONE
        // must be set explicitly, or a row reused from a positive item would keep showing the old
        // count.
        if (playcount > 0) {
            holder.playCountLayout.setVisibility(View.VISIBLE);
            holder.playCountView.setText(DeviceUtils.formatPlayCount(playcount));
        } else {
            holder.playCountLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Non-static inner holder. Every id it looks up must exist in item_books_child, otherwise
     * findViewById returns null and the setText and Glide calls in convert fail.
     */
    public class ChildViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView authorView;
        public ImageView coverView;
        public LinearLayout playCountLayout;
        public TextView playCountView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_books_item_child);
            coverView = itemView.findViewById(R.id.iv_books_item_child);
            playCountView = itemView.findViewById(R.id.tv_play_count);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
            authorView = itemView.findViewById(R.id.author_books_item_child);
        }
    }
}
