/*
 * Shows a dialog anchored to the bottom of the screen with three choices, each wired to a listener
 * that calls applyDarkMode and then dismisses the dialog. applyDarkMode compares the choice with
 * the stored dark_mode value. Only when they differ does it save the new value, broadcast a
 * DarkModeEvent and tell MainApp to follow the system or force a mode. The owning settings
 * activity is then recreated in every case.
 */
package com.daldalia.xradio.libray.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.DarkModeEvent;
import com.daldalia.xradio.core.MainApp;

import unnamed.BaseBottomDialog;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.SpUtil;
import org.greenrobot.eventbus.EventBus;

public class DarkModeDialog extends BaseBottomDialog {
    public static final int DARK_MODE_LIGHT = 2;
    public static final int DARK_MODE_DARK = 3;

    private final LibrarySettingActivity activity;

    public DarkModeDialog(LibrarySettingActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dark_mode);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);

        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setWindowAnimations(R.style.AlarmDialogStytle);

        WindowManager.LayoutParams layoutParams = win.getAttributes();
        // Width is the screen width minus 32 dp, which leaves a margin on both sides; the
        // activity's context is used for the measurement.
        layoutParams.width = ScreenUtils.getScreenWidth(activity.getActivityContext()) - DeviceUtils.dp2px(32);
        win.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.dark_mode_auto).setOnClickListener(new AutoDarkModeClickListener(this));
        findViewById(R.id.dark_mode_manual_light).setOnClickListener(new LightDarkModeClickListener(this));
        findViewById(R.id.dark_mode_manual_dark).setOnClickListener(new DarkDarkModeClickListener(this));
    }

    public final void applyDarkMode(int mode) {
        // An unset value defaults to 3, the same default LibrarySettingActivity uses when
        // labelling the dark-mode row.
        int oldMode = SpUtil.getInt(activity.getActivityContext().getApplicationContext(),
                "dark_mode", "dark_mode_status_value", 3);
        if (mode != oldMode) {
            SpUtil.putInt(activity.getActivityContext().getApplicationContext(),
                    "dark_mode", "dark_mode_status_value", mode);
            EventBus.getDefault().post(new DarkModeEvent());
            // Values below 2 mean follow the system; 2 and above force a mode, with dark only for
            // 3, so a choice of 2 turns dark mode off.
            if (mode < 2) {
                MainApp.getInstance().followSystemDarkMode();
            } else {
                MainApp.getInstance().setDarkMode(mode == 3);
            }
        }

        // Recreation is posted to the main looper after 5 ms and runs even when the mode is
        // unchanged.
        new Handler(Looper.getMainLooper()).postDelayed(this::recreateActivity, 5L);
    }

    private void recreateActivity() {
        activity.recreate();
    }
}
