/*
 * Bottom popup letting the user choose automatic, light or dark display mode. onClick compares the
 * choice with the stored mode (3 when nothing is stored) and, only when they differ, saves it,
 * posts a DarkModeEvent on the default EventBus and applies it through MainApp.
 */
package com.daldalia.xradio.libray;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.DarkModeEvent;
import com.daldalia.xradio.core.MainApp;
import com.lxj.xpopup.core.BottomPopupView;

import unnamed.DeviceUtils;
import unnamed.SpUtil;
import org.greenrobot.eventbus.EventBus;

public class DarkModePopup extends BottomPopupView implements View.OnClickListener {

    public TextView autoModeView;
    public TextView lightModeView;
    public TextView darkModeView;

    public Context context;

    public DarkModePopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void M() {
        super.M();
        autoModeView = findViewById(R.id.dark_mode_auto);
        lightModeView = findViewById(R.id.dark_mode_manual_light);
        darkModeView = findViewById(R.id.dark_mode_manual_dark);

        autoModeView.setOnClickListener(this);
        lightModeView.setOnClickListener(this);
        darkModeView.setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_dark_mode;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int oldMode = SpUtil.getInt(context.getApplicationContext(),
                "dark_mode", "dark_mode_status_value", 3);
        int newMode = 0;

        switch (v.getId()) {
            case R.id.dark_mode_auto:
                // Auto stores whatever the system query returns, so a result of 2 or 3 is applied
                // as a fixed mode rather than by following the system.
                newMode = DeviceUtils.getSystemDarkMode();
                break;
            case R.id.dark_mode_manual_light:
                newMode = 2;
                break;
            case R.id.dark_mode_manual_dark:
                newMode = 3;
                break;
            default:
                break;
        }
        if (newMode != oldMode) {
            SpUtil.putInt(context.getApplicationContext(),
                    "dark_mode", "dark_mode_status_value", newMode);
            EventBus.getDefault().post(new DarkModeEvent());
            // Example: stored 3, user taps light: newMode 2 differs, is saved, and since 2 is not
            // below 2, setDarkMode(false) runs.
            if (newMode < 2) {
                MainApp.getInstance().followSystemDarkMode();
            } else {
                MainApp.getInstance().setDarkMode(newMode == 3);
            }
        }
        // Reached whether or not the mode changed.
        z();
    }
}
