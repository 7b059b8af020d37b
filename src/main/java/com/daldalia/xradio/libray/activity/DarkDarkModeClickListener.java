/*
 * Handles the dark option by passing 3, the dialog's DARK_MODE_DARK value, to applyDarkMode and
 * then dismissing the dialog.
 */
package com.daldalia.xradio.libray.activity;

import android.view.View;

public class DarkDarkModeClickListener implements View.OnClickListener {
    private final DarkModeDialog dialog;

    public DarkDarkModeClickListener(DarkModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.applyDarkMode(3);
        dialog.dismiss();
    }
}
