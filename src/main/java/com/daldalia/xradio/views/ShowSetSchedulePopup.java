/*
 * Shows a centered popup that lists live streams in a vertical RecyclerView and is capped at 70%
 * of the screen height. Callers fill localFmInfo and streamList on the public fields before M
 * runs, because M builds the adapter from them. The adapter receives the popup itself, and a
 * ScheduleSelectListener can be stored through setClickListener.
 */
package com.daldalia.xradio.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.SetScheduleListAdapter;
import com.daldalia.xradio.bean.LocalFmInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

import unnamed.DeviceUtils;

public class ShowSetSchedulePopup extends CenterPopupView {
    /**
     * Kept apart from getContext() and used for both the adapter and the layout manager.
     */
    public Context context;
    public LocalFmInfo localFmInfo;
    public RecyclerView scheduleRecycler;
    public SetScheduleListAdapter adapter;
    public List<LiveStreamInfo> streamList;

    @Override
    public int getImplLayoutId() {
        return R.layout.fm_set_schedule_list;
    }

    // The popup takes at most 70% of the screen height.
    @Override
    public int getMaxHeight() {
        // For a screen 2400 pixels tall this gives 1680; the int cast drops any fraction.
        return (int) (DeviceUtils.getScreenHeight(getContext()) * 0.7f);
    }

    /**
     * Calls super first, then binds the list view to a new adapter. streamList and localFmInfo are
     * read only here, so assigning them later does not reach the adapter.
     */
    @Override
    public void M() {
        super.M();
        scheduleRecycler = findViewById(R.id.set_schedule_rv);
        adapter = new SetScheduleListAdapter(context, this, localFmInfo);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(context));
        scheduleRecycler.setAdapter(adapter);
        adapter.setList(streamList);
    }

    public void setClickListener(ScheduleSelectListener listener) {
        this.clickListener = listener;
    }

    public ShowSetSchedulePopup(Context context) {
        super(context);
        this.context = context;
    }

    public ShowSetSchedulePopup.ScheduleSelectListener clickListener;

    public interface ScheduleSelectListener {
        void onStreamSelected(LiveStreamInfo stream);
    }
}
