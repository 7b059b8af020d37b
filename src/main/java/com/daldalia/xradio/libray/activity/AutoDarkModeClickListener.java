/*
 * Handles the automatic dark-mode option: passes the system's current dark-mode value from
 * DeviceUtils to the dialog's applyDarkMode, then closes the dialog.
 */
package com.daldalia.xradio.libray.activity;

import android.view.View;

import unnamed.DeviceUtils;

public class AutoDarkModeClickListener implements View.OnClickListener {
    private final DarkModeDialog dialog;

    public AutoDarkModeClickListener(DarkModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.applyDarkMode(DeviceUtils.getSystemDarkMode());
        dialog.dismiss();
    }
}
