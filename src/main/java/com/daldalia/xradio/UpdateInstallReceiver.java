/*
 * Reads the status and message extras that PackageInstaller puts on its result intent and logs
 * whether the install succeeded. It takes no other action.
 */
package com.daldalia.xradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

public class UpdateInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            // A missing status extra defaults to STATUS_FAILURE, so an intent without one is
            // logged as a failed install.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            Log.i("UpdateInstallReceiver", "Silent install status=" + status + ", message=" + msg);
            // Any other status, including pending user action, is logged as a fail.
            if (status == PackageInstaller.STATUS_SUCCESS) {
                Log.i("UpdateInstallReceiver", "Silent install success");
            } else {
                Log.i("UpdateInstallReceiver", "Silent install fail");
            }
        }
    }
}
