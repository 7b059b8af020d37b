/*
 * Lets the user switch a daily reminder on or off and pick its time, and keeps both in the SpUtil
 * store "TimeSet" under the keys TimeSetShow, TimeSetHour, TimeSetMin and TimeSetTime. Turning the
 * switch on, or picking a new time while it is on, cancels all WorkManager work tagged "christian"
 * and enqueues one ChristianWork request, delayed until the next time the stored hour and minute
 * come round. Turning the switch off only cancels that work. initData uses the views that initView
 * looks up, so initView has to run first.
 */
package com.daldalia.xradio.libray.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.workmanager.ChristianWork;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AnalyticsManager;
import unnamed.DateTimePickerDialog;
import unnamed.SpUtil;
import androidx.work.OneTimeWorkRequest;

public class PraySettingActivity extends BaseTitleActivity {
    /**
     * Its checked state mirrors the persisted TimeSetShow flag.
     */
    public Switch praySwitch;
    /**
     * Shows the stored time string, which starts as "6:00" until the user picks a time.
     */
    public TextView titleText;
    public View settingItem;

    @Override
    public void initView() {
        praySwitch = findViewById(R.id.pray_switch);
        settingItem = findViewById(R.id.pray_setting_item);
        titleText = findViewById(R.id.library_setting_item_title);
        // titleView comes from BaseTitleActivity, not from this layout lookup.
        titleView.setText(R.string.time_item_title);
    }

    @Override
    public void initData() {
        // The reminder counts as off until the user has turned it on once.
        praySwitch.setChecked(SpUtil.getBoolean(getApplicationContext(), "TimeSet", "TimeSetShow", false));
        praySwitch.setText(getString(SpUtil.getBoolean(getApplicationContext(), "TimeSet", "TimeSetShow", false) ? R.string.pray_open : R.string.pray_close));
        // The listener is registered after the switch has been restored from storage, so restoring
        // the state when the screen opens does not reschedule anything.
        praySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before any scheduling, so the store matches the switch even if
                // scheduling fails.
                SpUtil.putBoolean(getApplicationContext(), "TimeSet", "TimeSetShow", isChecked);
                praySwitch.setText(getString(isChecked ? R.string.pray_open : R.string.pray_close));
                if (isChecked) {
                    // These defaults of 6 and 0 match the "6:00" label shown before any time has
                    // been picked.
                    int hour = SpUtil.getInt(getApplicationContext(), "TimeSet", "TimeSetHour", 6);
                    int mm = SpUtil.getInt(getApplicationContext(), "TimeSet", "TimeSetMin", 0);
                    Log.i("PraySettingActivity", "time hour = " + hour +" time minute = " + mm);
                    // Cancelling all tagged work first means that turning the switch on again and
                    // again leaves only the newest request pending.
                    WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("christian");

                    Calendar current = Calendar.getInstance();

                    // The due time is today at the stored hour and minute, with seconds set to
                    // zero.
                    Calendar due = Calendar.getInstance();
                    due.set(Calendar.HOUR_OF_DAY, hour);
                    due.set(Calendar.MINUTE, mm);
                    due.set(Calendar.SECOND, 0);
                    // The chosen time has already passed today, so schedule it for tomorrow
                    if (due.before(current)) {
                        // For example, at 07:30 with 06:00 stored, 06:00 today is already past, so
                        // the due time moves to 06:00 tomorrow and the delay is 22.5 hours, or
                        // 81,000,000 ms.
                        due.add(Calendar.HOUR_OF_DAY, 24);
                    }

                    // For example, at 05:00 with 06:00 stored, the delay is 3,600,000 ms.
                    long delay = due.getTimeInMillis() - current.getTimeInMillis();
                    // The request is one-time, so it fires once, and the "christian" tag is what
                    // the cancel calls match on.
                    OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(ChristianWork.class)
                            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                            .addTag("christian")
                            .build();
                    WorkManager.getInstance(getApplicationContext()).enqueue(build);
                } else {
                    WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("christian");
                }
            }
        });

        String time = SpUtil.getString(getApplicationContext(), "TimeSet", "TimeSetTime", "6:00");
        titleText.setText(time);
        settingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(PraySettingActivity.this, 2020, 0, 6, 6, 0)
                        .setTitle(R.string.christian_set_time)
                        .setOnTimeSetListener(new DateTimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(OSDateTimePicker picker, Calendar calendar, int year, int month, int day, int hour, int minute, int second) {
                                // The time is formatted from the picker's calendar as zero-padded
                                // 24-hour time, so 6:05 becomes "06:05", unlike the unpadded
                                // "6:00" default.
                                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                String time = format.format(calendar.getTime());
                                Log.i("PraySettingActivity", "time = " + time);
                                SpUtil.putString(getApplicationContext(), "TimeSet", "TimeSetTime", time);
                                // These are the values the switch listener reads when the reminder
                                // is turned on later.
                                SpUtil.putInt(getApplicationContext(), "TimeSet", "TimeSetHour", hour);
                                SpUtil.putInt(getApplicationContext(), "TimeSet", "TimeSetMin", minute);
                                titleText.setText(time);
                                Log.i("PraySettingActivity", "time hour = " + hour +" time minute = " + minute);
                                // Old work is cancelled even when the switch is off, so a pending
                                // request never keeps an outdated time.
                                WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("christian");
                                Calendar current = Calendar.getInstance();

                                Calendar due = Calendar.getInstance();
                                due.set(Calendar.HOUR_OF_DAY, hour);
                                due.set(Calendar.MINUTE, minute);
                                due.set(Calendar.SECOND, 0);
                                // The chosen time has already passed today, so schedule it for tomorrow
                                if (due.before(current)) {
                                    due.add(Calendar.HOUR_OF_DAY, 24);
                                }

                                long delay = due.getTimeInMillis() - current.getTimeInMillis();
                                OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(ChristianWork.class)
                                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                        .addTag("christian")
                                        .build();
                                // The request is built either way but only enqueued while the
                                // reminder is on; if it is off, turning the switch on later
                                // rebuilds the request from the values just stored.
                                if (praySwitch.isChecked()) {
                                    WorkManager.getInstance(getApplicationContext()).enqueue(build);
                                }

                                // The chosen HH:mm string is reported only after it has been
                                // stored and scheduled.
                                AnalyticsManager.getInstance().onPrayTimeSet(time);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.os_preference_dialog_negative_string), new DialogInterface.OnClickListener() {
                            // Cancelling the dialog leaves the stored time and the schedule as
                            // they were.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setOnTimeChangedListener(new DateTimePickerDialog.OnTimeChangedListener() {
                            @Override
                            public void onTimeChanged(OSDateTimePicker picker, Calendar calendar, int year, int month, int day, int hour, int minute, int second) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                                String time = format.format(calendar.getTime());
                            }
                        });

                // The picker shows hours and minutes, matching the HH:mm string that gets stored.
                dateTimePickerDialog.setTimeFormat("HH:mm");
                dateTimePickerDialog.create().show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain pray_switch, pray_setting_item and library_setting_item_title,
        // because initView looks them up by id.
        return R.layout.pray_setting_activity;
    }
}
