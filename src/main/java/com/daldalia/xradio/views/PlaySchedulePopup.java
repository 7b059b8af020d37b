/*
 * Shows a bottom-anchored dialog of schedule choices and reports the chosen delay to a listener.
 * The list has the no_play_schedules string at position 0, followed by the entries of the times
 * resource. onCreate sizes the window, builds the list and attaches the adapter. It also registers
 * a show listener that rebuilds the list and reads a stored delay. Tapping a row checks its radio
 * button, saves the position to preferences and notifies PlayManager. For positions 1 to 5 it
 * turns the position into a delay and an absolute alarm time, passes both to the listener, and
 * then dismisses the dialog.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.BaseDialog;
import unnamed.DeviceUtils;
import unnamed.LogUtils2;
import unnamed.PlaylistManager;
import unnamed.ScreenUtils;
import unnamed.SpUtil;

public class PlaySchedulePopup extends BaseDialog implements View.OnClickListener, OnItemClickListener {
    public Context context;
    // time list
    public List<String> times = Arrays.asList(MainApp.getInstance().getResources().getStringArray(R.array.schedules_times));
    public List<String> timesIfNeed = Arrays.asList(MainApp.getInstance().getResources().getStringArray(R.array.schedules_times_if_need));
    public String[] hours = MainApp.getInstance().getResources().getStringArray(R.array.schedules_hours_customer);
    public String[] schedulesMinutes = MainApp.getInstance().getResources().getStringArray(R.array.schedules_minutes_customer);
    public OnScheduleSelectListener listener;
    // delay in minutes for the options at positions 1..5
    public int[] timesArrays = new int[]{10, 20, 30, 60, 90};
    public PlayScheduleAdapter adapter;

    public PlayScheduleAdapter getAdapter() {
        return adapter;
    }

    public String playId;
    /**
     * Index into the list from buildTimeList whose radio button convert checks, where 0 is the
     * title row; set it before the rows bind so the right row is shown checked.
     */
    public int selectedPosition;
    public long delayMinutes;
    public PlaySchedulePopup(Context context, String playId, OnScheduleSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.playId = playId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Runs on each show, so the rows and delayMinutes are refreshed every time the dialog appears,
     * not only on first creation.
     */
    private void loadDelayTimes(DialogInterface dialogInterface) {
        List<String> stringList = buildTimeList();
        if(adapter != null){
            adapter.setNewInstance(stringList);
        }

        // The stored value is in milliseconds and integer division truncates it to whole minutes,
        // so 1,800,000 becomes 30 and 90,000 becomes 1.
        delayMinutes = SpUtil.getLong(context, context.getPackageName(), "sp_key_play_delay_times", 0l) / (1000 * 60);
    }

    /**
     * Copies times and then inserts the title at index 0, which shifts entry k of times to
     * position k + 1. onItemClick relies on this offset when it reads timesArrays[position - 1].
     */
    public final List<String> buildTimeList() {
        Log.d("PlaySchedulePopup", "playInfo : " + PlaylistManager.getInstance().getCurrent().toString());
        List<String> list = new ArrayList<>();
        String title = context.getResources().getString(R.string.no_play_schedules);
        list.addAll(times);
        list.add(0, title);
        return list;
    }

    /**
     * Called before setContentView in onCreate. The transparent background lets the layout's own
     * background show, and the width is the screen width minus 32 dp.
     */
    public final void applyWindowLayout() {
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        win.setBackgroundDrawable(dw);
        win.setWindowAnimations(R.style.AlarmDialogStytle);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context) - DeviceUtils.dpToPx(32);
        win.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyWindowLayout();
        setContentView(R.layout.dialog_play_schedule);
        RecyclerView rv = findViewById(R.id.rv_schedule);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PlayScheduleAdapter(R.layout.item_play_schedule);
        adapter.setList(buildTimeList());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Registered here rather than called directly so the list and stored delay are reloaded
        // each time the dialog is shown.
        setOnShowListener(dialogInterface -> loadDelayTimes(dialogInterface));
        AnalyticsManager.getInstance().reportScheduleDialogShow(playId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter.getItem(position) != null){
            AnalyticsManager.getInstance().reportScheduleSelected(adapter.getItem(position).toString());
        }

        // Only the tapped row is checked here; the other rows are not cleared because the dialog
        // is dismissed at the end of this method.
        RadioButton button = (RadioButton) adapter.getViewByPosition(position, R.id.rb_indicator);
        button.setChecked(true);
        // Persists the raw row index, so position 0 (the title row) is stored like any other
        // choice.
        SpUtil.putInt(context.getApplicationContext(), "schedule_time_select", "schedule_time_select_key", position);
        PlaylistManager.getInstance().getCurrent();
        PlayManager.onScheduleChanged(context.getApplicationContext());
        long delayTimes = 0;
        long alarmTime = 0;
        // Only positions 1 to 5 map into timesArrays. For example, position 3 reads timesArrays[2]
        // = 30, giving 1,800,000 ms, and alarmTime is now plus that. Position 0 or any later row
        // leaves both values at 0.
        if(position >= 1 && position <= 5){
            // Int arithmetic is enough here, because the largest case, 90 × 60,000 = 5,400,000,
            // fits in an int.
            delayTimes = 1000 * 60 * timesArrays[position - 1];
            alarmTime = System.currentTimeMillis() + delayTimes;
        }
        LogUtils2.log("PlaySchedulePopup", "delayTimes : " + delayTimes + "--" + System.currentTimeMillis());

        if (listener != null) {
            listener.onScheduleSelected(position, delayTimes, alarmTime);
        }
        this.dismiss();
    }

    /**
     * Static accessor that the inner adapter uses to read the enclosing dialog's selection.
     */
    public static int getSelectedPosition(PlaySchedulePopup popup) {
        return popup.selectedPosition;
    }

    public class PlayScheduleAdapter extends BaseQuickAdapter<String, PlayScheduleAdapter.ViewHolder> {


        public PlayScheduleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.tv_label, s);
            // Every bind sets the checked state explicitly, so a recycled holder never keeps a
            // check from an earlier row.
            if(holder.getLayoutPosition() == getSelectedPosition(PlaySchedulePopup.this)){
                holder.getIndicator(holder).setChecked(true);
            }else {
                holder.getIndicator(holder).setChecked(false);
            }
        }

        public class ViewHolder extends BaseViewHolder{

            public final RadioButton indicator;

            public ViewHolder(View view) {
                super(view);
                indicator = view.findViewById(R.id.rb_indicator);
            }

            public RadioButton getIndicator(ViewHolder holder) {
                return holder.indicator;
            }
        }
    }

    /**
     * delayTime is in milliseconds and alarmTime is epoch milliseconds; both are 0 for positions
     * outside 1 to 5.
     */
    public interface OnScheduleSelectListener {
        void onScheduleSelected(int position, long delayTime, long alarmTime);
    }
}
