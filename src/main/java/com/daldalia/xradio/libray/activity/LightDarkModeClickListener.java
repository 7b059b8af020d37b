/*
 * Handles the light option by passing 2, the dialog's DARK_MODE_LIGHT value, to applyDarkMode and
 * then dismissing the dialog.
 */
package com.daldalia.xradio.libray.activity;

import android.view.View;

public class LightDarkModeClickListener implements View.OnClickListener {
    private final DarkModeDialog dialog;

    public LightDarkModeClickListener(DarkModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.applyDarkMode(2);
        dialog.dismiss();
    }
}
