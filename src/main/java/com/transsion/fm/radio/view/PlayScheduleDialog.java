/*
 * Shows a bottom-anchored dialog listing play-schedule choices: a no-schedule string at row 0,
 * followed by the caller's schedule items. The caller must set context and scheduleItems before
 * onCreate builds the list, and minuteOptions before any tap; fragmentHolder may stay null. A tap
 * checks the row's radio button and saves the row index through PreferenceCache. It then turns the
 * row into a delay in milliseconds and hands that delay to the held fragment's countdown and
 * scheduleTime. Finally it closes the dialog.
 */
package com.transsion.fm.radio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clicklistener.ItemChildClickListener;
import app.ui2.MultiStateHolder;
import recycler.RecyclerAdapter;
import app.ui.dialog.DialogShowListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.transsion.base.BaseActivity;
import com.transsion.fm.radio.FMRadioCallbacks;
import com.transsion.fm.radio.FMRadioFragment;
import com.transsion.fm.radio.R;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter;
import com.transsion.fm.radio.utils.PreferenceCache;
import com.transsion.widgetslib.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public final class PlayScheduleDialog extends PromptDialog implements View.OnClickListener, ItemChildClickListener {
    /**
     * Null until onCreate runs.
     */
    public MultiTypeDetailAdapter adapter;
    public Context context;
    public FMRadioCallbacks fragmentHolder;
    /**
     * Rows shown after the no-schedule row; must be non-null when onCreate runs, because it is
     * copied with addAll.
     */
    public List scheduleItems;
    public List extraItems;
    /**
     * Minutes for rows 1 to 5, read at index position - 1, so it needs at least five entries.
     */
    public int[] minuteOptions;
    /**
     * Holds the stored row selection, refreshed from preferences after each tap; the default 0 is
     * the no-schedule row.
     */
    public int selectedIndex;

    /**
     * Builds a new list on each call, so the caller's scheduleItems list is copied rather than
     * changed.
     */
    public final ArrayList<Object> buildScheduleItems() {
        ((LiveStreamInfo) MultiStateHolder.getInstance().payload).toString();
        ArrayList<Object> arrayList = new ArrayList<>();
        String string = this.context.getResources().getString(R.string.no_play_schedules);
        arrayList.addAll(this.scheduleItems);
        // Inserted at index 0 so the no-schedule row is position 0, which onItemClick maps to a
        // zero delay.
        arrayList.add(0, string);
        return arrayList;
    }

    /**
     * The tapped row's position indexes both the list built by buildScheduleItems and, for rows 1
     * to 5, the minute options.
     */
    @Override
    public final void onItemClick(RecyclerAdapter recyclerAdapter, View view, int position) {
        int indicatorId = R.id.rb_indicator;
        RecyclerView recyclerView = recyclerAdapter.recyclerView;
        View indicator = null;
        if (recyclerView != null) {
            // Looks up the tapped row's holder to reach its radio indicator; the holder is found
            // only while that row is laid out.
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                indicator = holder.getViewOrNull(indicatorId);
            }
        }
        ((RadioButton) indicator).setChecked(true);
        // The row index is what gets persisted, not the delay.
        PreferenceCache.putScheduleTime(this.context.getApplicationContext(), position);
        long delayMs;
        // Positions 1..5 map to the minute options; position 0 means no schedule
        if (position >= 1 && position <= 5) {
            // Example: with minuteOptions[1] = 30, a tap on row 2 gives 30 * 60000 = 1,800,000 ms;
            // the long literal keeps the product in long arithmetic.
            delayMs = this.minuteOptions[position - 1] * 60000L;
            System.currentTimeMillis();
        } else {
            // Row 0, and any row past 5, means no countdown delay.
            delayMs = 0L;
        }
        System.currentTimeMillis();
        FMRadioCallbacks callbacks = this.fragmentHolder;
        // Without a fragment holder, the choice is only saved and the dialog closes.
        if (callbacks != null) {
            FMRadioFragment fragment = callbacks.fragment;
            PreferenceCache.putScheduleTime(fragment.getActivity(), position);
            fragment.startCountDown(delayMs);
            PlayScheduleDialog dialog = fragment.scheduleDialog;
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            // Opens the MMKV store on first use; if it is still null, the value is read from the
            // plain preferences instead, defaulting to 0.
            if (PreferenceCache.mmkv == null) {
                PreferenceCache.mmkv = PreferenceCache.getMmkv(activity);
            }
            dialog.selectedIndex = PreferenceCache.mmkv != null
                    ? PreferenceCache.mmkv.getInt("schedule_time_select_key", 0)
                    : PreferenceCache.getPreferences(activity).getInt("schedule_time_select_key", 0);
            // The fragment keeps the delay in ms, with 0 for no schedule.
            fragment.scheduleTime = delayMs;
        }
        dismiss();
    }

    public PlayScheduleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets up the window before inflating the layout, then wires the list: adapter, items, and
     * this dialog as the child-click listener.
     */
    @Override // com.transsion.widgetslib.dialog.PromptDialog, android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 80 is Gravity.BOTTOM, anchoring the dialog to the bottom edge.
        window.setGravity(80);
        // Color 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.AlarmDialogStytle);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = com.blankj.utilcode.util.CommonUtils.n() - com.blankj.utilcode.util.CommonUtils.c(32.0f);
        window.setAttributes(attributes);
        setContentView(R.layout.dialog_play_schedule);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_schedule);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        MultiTypeDetailAdapter multiTypeDetailAdapter = new MultiTypeDetailAdapter(this, R.layout.item_play_schedule);
        this.adapter = multiTypeDetailAdapter;
        // Needs context and scheduleItems already set.
        multiTypeDetailAdapter.setItems(buildScheduleItems());
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemChildClickListener(this);
        setOnShowListener(new DialogShowListener(this, 1));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
