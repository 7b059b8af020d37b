/*
 * Static wrappers, each making a single Android framework call with fixed arguments. They cover
 * notification channels and builders, job work items, a vibration effect, broadcast receiver
 * registration, and tab tooltips. None of them checks the API level, so a caller must only use a
 * wrapper where the wrapped call exists on the running device.
 */
package com.transsion.audio.floating.mediasession;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;

import android.app.job.JobServiceEngine;

import com.google.android.material.tabs.TabLayout;
import com.transsion.palmsdk.auth.NetworkTickReceiver;

public abstract class NotificationHelper {
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }

    public static void setSecretOnLockscreen(NotificationChannel notificationChannel) {
        // -1 is Notification.VISIBILITY_SECRET: nothing of the notification shows on a secure lock
        // screen.
        notificationChannel.setLockscreenVisibility(-1);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static NotificationChannel createRecordChannel() {
        // Importance 2 is IMPORTANCE_LOW, which shows the notification without sound. The
        // user-visible name here is a fixed string, not a resource.
        return new NotificationChannel("xradio_notification_record", "xradio_notification_record_name", 2);
    }

    public static NotificationChannel createMusicChannel(String str) {
        // Importance 3 is IMPORTANCE_DEFAULT, and str becomes the channel name shown in settings.
        // Once the channel is registered, the app cannot raise its importance under the same id.
        return new NotificationChannel("MUSIC_NOTIFICATION_ID", str, 3);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getBinderFrom(JobServiceEngine q_2Var) {
        return q_2Var.getBinder();
    }

    public static VibrationEffect createVibrationEffect() {
        // A single 25 ms pulse at amplitude 120, on the 1 to 255 amplitude scale.
        return VibrationEffect.createOneShot(25L, 120);
    }

    public static void registerMusicReceiver(Application application, MusicNotificationBroadcastReceiver musicNotificationBroadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach the
        // receiver. registerPlayerReceiver and registerBroadcast pass the same flag.
        application.registerReceiver(musicNotificationBroadcastReceiver, intentFilter, 4);
    }

    public static void registerPlayerReceiver(Application application, com.transsion.player.mediasession.MusicNotificationBroadcastReceiver musicNotificationBroadcastReceiver, IntentFilter intentFilter) {
        application.registerReceiver(musicNotificationBroadcastReceiver, intentFilter, 4);
    }

    public static void setRecordChannelId(Notification.Builder builder) {
        builder.setChannelId("xradio_notification_record");
    }

    public static void setPublicLockscreen(NotificationChannel notificationChannel) {
        // 1 is VISIBILITY_PUBLIC, which shows the full content on the lock screen.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void registerBroadcast(Context context, android.content.BroadcastReceiver mediaService$registerBroadCast$1, IntentFilter intentFilter) {
        context.registerReceiver(mediaService$registerBroadCast$1, intentFilter, 4);
    }

    public static void registerGaReceiver(Context context, android.content.BroadcastReceiver gaReceiver, IntentFilter intentFilter, Handler handler) {
        // onReceive runs on the handler's thread instead of the main thread. The null permission
        // means senders need no permission.
        context.registerReceiver(gaReceiver, intentFilter, null, handler, 4);
    }

    public static void registerNotificationReceiver(Context context, android.content.BroadcastReceiver notificationReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach this
        // receiver; registerAuthReceiver does the same.
        context.registerReceiver(notificationReceiver, intentFilter, 2);
    }

    public static void registerAuthReceiver(Context context, NetworkTickReceiver networkTickReceiver, IntentFilter intentFilter) {
        context.registerReceiver(networkTickReceiver, intentFilter, 2);
    }

    public static void clearTabTooltip(TabLayout.TabView tabView) {
        // Setting null removes the tooltip.
        tabView.setTooltipText(null);
    }

    public static void clearWidgetsTabTooltip(com.transsion.widgetslib.widget.tablayout.TabLayout.TabView tabView) {
        tabView.setTooltipText(null);
    }

    public static NotificationChannel createDauChannel() {
        // Importance 4 is IMPORTANCE_HIGH, which can appear as a heads-up notification.
        return new NotificationChannel("dauupupup", "dauupupup_name", 4);
    }

    public static NotificationChannel createMbxChannel(String str) {
        // Importance 2 is IMPORTANCE_LOW, and str is the user-visible channel name.
        return new NotificationChannel("mbx_tool_notice", str, 2);
    }
}
