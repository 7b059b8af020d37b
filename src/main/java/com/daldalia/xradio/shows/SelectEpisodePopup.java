/*
 * Partial-shadow popup listing episodes in a three-column grid for picking one. M() builds a
 * SelectEpisodeAdapter from mode, total and selectedIndex, fills it with the episode list and
 * scrolls to the selected position. A tap on an item reports its position and label to the
 * EpisodeSelectListener and then calls z(), as do taps on the blank area and touches on the popup
 * view.
 */
package com.daldalia.xradio.shows;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.shows.adapter.SelectEpisodeAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

import unnamed.DeviceUtils2;

public class SelectEpisodePopup extends PartShadowPopupView {
    public Context context;
    public int mode;
    public int total;
    public int selectedIndex;
    public RecyclerView recyclerView;
    public List<String> episodes;
    public SelectEpisodeAdapter adapter;
    public EpisodeSelectListener listener;

    public SelectEpisodePopup(Context context, int mode, int total, int selectedIndex, List<String> episodes) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.total = total;
        this.selectedIndex = selectedIndex;
        this.episodes = episodes;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_select_episode;
    }

    private void onBlankClick(View v) {
        z();
    }

    /**
     * The position indexes straight into episodes, so this field and the adapter's list must keep
     * the same order. z() runs even without a listener.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != listener) {
            listener.onEpisodeSelected(position, episodes.get(position));
        }
        z();
    }

    private void scrollToSelected() {
        recyclerView.scrollToPosition(selectedIndex);
    }

    @Override
    public void M() {
        super.M();
        findViewById(R.id.ll_select_episode).setOnClickListener(this::onBlankClick);
        recyclerView = findViewById(R.id.rv);
        SelectEpisodeLayoutManager selectEpisodeLayoutManager = new SelectEpisodeLayoutManager(this.context, 3);
        recyclerView.setLayoutManager(selectEpisodeLayoutManager);
        adapter = new SelectEpisodeAdapter(mode, total, selectedIndex);
        recyclerView.setAdapter(adapter);
        adapter.setList(episodes);
        adapter.setOnItemClickListener(this::onItemClick);
        // Scrolls now and again through post, so the scroll is repeated once the RecyclerView has
        // been laid out.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.post(() -> scrollToSelected());
    }


    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    public int getMaxHeight() {
        // Both size limits cast the Context to Activity, so constructing the popup with a
        // non-Activity context makes these throw ClassCastException.
        return DeviceUtils2.getMaxHeight((Activity) context);
    }

    @Override
    public int getMaxWidth() {
        return DeviceUtils2.getMaxWidth((Activity) context);
    }

    /**
     * Consumes every touch event that reaches this view and calls z() for each.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        z();
        return true;
    }

    public void setListener(EpisodeSelectListener listener) {
        this.listener = listener;
    }

    public interface EpisodeSelectListener {
        void onEpisodeSelected(int index, String value);
    }
}
