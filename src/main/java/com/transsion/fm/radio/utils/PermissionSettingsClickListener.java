/*
 * Positive-button handler for the permission dialog. It sets the shared flag true and tries a
 * custom settings action for this package's permission details. If that fails it falls back to the
 * standard application details screen, and it dismisses the dialog in every case.
 */
package com.transsion.fm.radio.utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    public final boolean[] resultFlag;
    public final AppCompatActivity activity;

    public PermissionSettingsClickListener(boolean[] resultFlag, AppCompatActivity activity) {
        this.resultFlag = resultFlag;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int value) {
        // The flag is set before launching, so it reads true even when neither settings screen can
        // be opened.
        resultFlag[0] = true;

        Intent intent = new Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS");

        intent.putExtra("packagename", activity.getPackageName());
        try {
            // Both attempts use request code 19001, so the activity's result handling sees the
            // same code whichever screen opened.
            activity.startActivityForResult(intent, 19001);
        } catch (ActivityNotFoundException notFound) {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            try {
                activity.startActivityForResult(intent, 19001);
            } catch (ActivityNotFoundException e) {
                Log.e("FMRadio/FmUtils", e.getMessage());
            }
        }
        dialog.dismiss();

    }
}
