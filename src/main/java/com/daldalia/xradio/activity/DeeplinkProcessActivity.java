/*
 * Receives a deep link and forwards its data URI to AppUpdateTransitActivity, unless it first
 * hands the device over to another FM app. onCreate tries launchFmRadio first. If that succeeds,
 * the activity ends its task without registering with AppLaunchState. Otherwise it registers
 * (undone in onDestroy) and routeByOnlineState picks a route based on jumpToOnline. The online
 * route stores a flag, starts the transit screen in a new task and closes all app activities. The
 * other route starts the transit screen normally and finishes only this activity.
 */
package com.daldalia.xradio.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daldalia.xradio.core.MainApp;
import com.transsion.activities.BaseActivity;

import unnamed.AppLaunchState;
import unnamed.DeviceUtils;
import unnamed.SpUtil;

public class DeeplinkProcessActivity extends BaseActivity {

    // Hands over to the system FM radio app on SPRD devices without a usable FM service
    public final boolean launchFmRadio() {
        boolean isSprdDevice = DeviceUtils.isSprdDevice();
        boolean serviceNotSupport = SpUtil.getBoolean(DeeplinkProcessActivity.this, "sprd_service_not_support", false);
        // The hand-off happens only when isSprdDevice is true and either the service check fails
        // or the stored "sprd_service_not_support" preference is true. In every other case nothing
        // is started and false is returned.
        if ((!DeviceUtils.isSprdServiceAvailable() && isSprdDevice) || (isSprdDevice && serviceNotSupport)) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.transsion.fmradio", "com.android.fmradio.FmMainActivity");
                intent.setComponent(cn);
                startActivity(intent);
                // Zero animation resources suppress the transition, so the switch to the other app
                // shows no animation.
                overridePendingTransition(0, 0);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached only when startActivity throws, for example when no activity matches the
            // explicit component.
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (launchFmRadio()) {
            // super.onCreate is still required on the hand-off path, because Android rejects an
            // activity whose onCreate skips it.
            super.onCreate(savedInstanceState);
            finishAndRemoveTask();
        } else {
            // Registered before super.onCreate and removed in onDestroy, so AppLaunchState tracks
            // this activity for its whole lifetime.
            AppLaunchState.addActivity(this, getClass());
            super.onCreate(savedInstanceState);
            routeByOnlineState();
        }
    }

    public final void routeByOnlineState() {
        if (jumpToOnline()) {
            saveJumpOnlineFlag();
            // The explicit component plus FLAG_ACTIVITY_NEW_TASK let the transit screen survive
            // MainApp.finishAllActivities, which runs right after.
            openAppUpdateTransitByPackage(getIntent().getData());
            MainApp.finishAllActivities();
        } else {
            openAppUpdateTransit(getIntent().getData());
            finish();
        }
    }

    public final void openAppUpdateTransit(Uri data) {
        try {
            Intent intent = new Intent(DeeplinkProcessActivity.this, AppUpdateTransitActivity.class);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openAppUpdateTransitByPackage(Uri data) {
        try {
            Intent intent2 = new Intent();
            intent2.setData(data);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn2 = new ComponentName("com.daldalia.xradio", AppUpdateTransitActivity.class.getName());
            intent2.setComponent(cn2);
            startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveJumpOnlineFlag() {
        if (jumpToOnline()) {
            // jumpToOnline is evaluated again here rather than reused, so the stored value
            // reflects the remote switch at write time.
            SpUtil.putBoolean(getApplicationContext(), "IS_JUMP_ONLINE_VERSION", "IS_JUMP_ONLINE_VERSION", true);
        } else {
            SpUtil.putBoolean(getApplicationContext(), "IS_JUMP_ONLINE_VERSION", "IS_JUMP_ONLINE_VERSION", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLaunchState.removeActivity(this);
    }

    @SuppressLint("NewApi")
    public final boolean jumpToOnline() {
        Context context = getApplicationContext();
        boolean isTenOrHigher = DeviceUtils.isTenOrHigher(DeeplinkProcessActivity.this);
        if (!isTenOrHigher) {
            return false;
        }
        boolean isOverseasOs = DeviceUtils.isOverseasOs(DeeplinkProcessActivity.this);
        if (!isOverseasOs) {
            return false;
        }
        // The package name has its dots replaced with underscores (replaceAll takes a regex, hence
        // the escaped dot) and "_jmp_online_fm" appended. For example "com.daldalia.xradio"
        // becomes "com_daldalia_xradio_jmp_online_fm", which serves as both the last URI segment
        // and the key.
        boolean remoteJumpSwitch = DeviceUtils.isRemoteSwitchOn(context, Uri.parse("content://com.obdaza.cloudControl.RemoteConfigProvider/config/" + context.getPackageName().replaceAll("\\.", "_") + "_jmp_online_fm"), context.getPackageName().replaceAll("\\.", "_") + "_jmp_online_fm");
        // Both earlier checks have already passed by this point, so the result equals
        // remoteJumpSwitch.
        return isTenOrHigher && isOverseasOs && remoteJumpSwitch;
    }
}
