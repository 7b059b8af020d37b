/*
 * Renders a vertical list of book categories, each row showing a header titled with the category
 * name and a nested three-column grid of up to six LiveStreamInfo items from that category.
 * BaseQuickAdapter calls convert for each bound row. Each call builds a fresh child adapter, fills
 * it and wires taps on its items through dispatchItemClick. Those taps reach the single
 * ItemClickListener stored by setItemClickListener, which receives the tapped LiveStreamInfo.
 */
package com.daldalia.xradio.audiobooks;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.ItemHeader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.view.ExposureLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioBooksParentAdapter extends BaseQuickAdapter<BooksListBean, AudioBooksParentAdapter.ParentViewHolder>
        implements LoadMoreModule {

    public ItemClickListener itemClickListener;

    public AudioBooksParentAdapter() {
        super(R.layout.item_audio_books_parent);
        // Registers the header view for child-click callbacks from this adapter; taps on grid
        // items are handled by each child adapter instead.
        addChildClickViewIds(R.id.ih_books_item_parent);
    }

    public interface ItemClickListener {
        void onItemClick(LiveStreamInfo liveStreamInfo);
    }

    /**
     * Looks the tapped entry up in the child adapter passed in, not in this adapter, and casts it
     * to LiveStreamInfo; does nothing while no listener is set.
     */
    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((LiveStreamInfo) adapter.getItem(position));
        }
    }

    /**
     * The exposure cast requires the root of item_audio_books_parent to be an
     * ExposureLinearLayout, or it throws ClassCastException.
     */
    @Override
    public void convert(ParentViewHolder parentViewHolder, BooksListBean booksListBean) {
        ((ExposureLinearLayout) parentViewHolder.itemView).setExposureBindData(booksListBean.getCategoryName());
        parentViewHolder.header.setTitle(booksListBean.getCategoryName());
        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // keeps the previous category's items or listener.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        parentViewHolder.recyclerView.setLayoutManager(layoutManager);
        AudioBooksChildAdapter adapter = new AudioBooksChildAdapter();
        parentViewHolder.recyclerView.setAdapter(adapter);
        List<LiveStreamInfo> dataList = new ArrayList<>();
        // A null album list leaves dataList empty, so the grid is cleared rather than showing
        // stale items.
        if(booksListBean.getAlbumRes() != null){
            List<LiveStreamInfo> childData = booksListBean.getAlbumRes();
            int childDataSize = childData.size();
            // Caps the grid at six entries, two rows of three: 10 albums show the first 6, while 4
            // albums show all 4.
            childDataSize = Math.min(childDataSize, 6);
            for(int i = 0;i < childDataSize;i++){
                dataList.add(childData.get(i));
            }
        }
        adapter.setList(dataList);
        // Position here indexes the child adapter's list, which is why dispatchItemClick reads
        // from adapter1 rather than from this adapter.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dispatchItemClick(adapter1, view, position);
        });
    }

    /**
     * Looks up the grid and header once when the holder is created, so convert can reach them on
     * every bind without repeated findViewById calls.
     */
    public class ParentViewHolder extends BaseViewHolder {

        public RecyclerView recyclerView;
        public ItemHeader header;

        public ParentViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_books_item_parent);
            header = itemView.findViewById(R.id.ih_books_item_parent);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences item taps.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
