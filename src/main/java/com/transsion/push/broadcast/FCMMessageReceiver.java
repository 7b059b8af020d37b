/*
 * Handles incoming message and registration push broadcasts by copying the string extras of the
 * intent into a PushMessage and parsing the numeric ones. Messages without a positive id, a
 * positive type or a package id are let through to other receivers. Accepted messages consume an
 * ordered broadcast and are tracked. They are then passed as a string to a target intent service
 * under service_type "message".
 */
package com.transsion.push.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.work.CommonHelpers;

import com.transsion.push.PushManager;
import com.transsion.push.bean.PushMessage;
import com.transsion.push.tracker.Tracker;
import com.transsion.push.utils.PushLogUtils;
import com.transsion.push.utils.PushUtils;
import com.transsion.push.utils.ServiceUtils;

import collector.AbstractCollector;

import valueutil.ValueUtils;

public class FCMMessageReceiver extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        // Initialization runs before any validation, so even an ignored broadcast sets up the
        // collector and manager; AbstractCollector.getContext() below depends on it.
        AbstractCollector.init(context.getApplicationContext());
        PushManager.getInstance().init(context.getApplicationContext());
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String action = intent.getAction();
        // Only these two actions pass; a registration intent goes through the same parsing and is
        // kept only if it carries the required message extras.
        boolean isMessageReceiver = "com.google.android.c2dm.intent.RECEIVE".equals(action);
        boolean isRegister = "com.google.android.c2dm.intent.REGISTRATION".equals(action);
        boolean isFCMFlag = isRegister || isMessageReceiver;
        if (!isFCMFlag) {
            return;
        }
        Bundle bundle = intent.getExtras();
        PushMessage pushMessage = new PushMessage();
        // -1 marks a missing or unparsable id; for example "abc" throws, the trace is printed and
        // the id stays -1, which the check further down rejects.
        long msgId = -1;
        String msgIdStr = bundle.getString("tcm_msg_id");
        if (!TextUtils.isEmpty(msgIdStr)) {
            try {
                msgId = Long.valueOf(msgIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pushMessage.messageId = msgId;
        pushMessage.type = PushUtils.parseIntSafe(bundle.getString("tcm_msg_type"));
        pushMessage.pkgId = bundle.getString("tcm_msg_pkg");
        pushMessage.packageName = bundle.getString("tcm_msg_pkgname");
        try {
            // rpkg is this app's own package name, or an empty string if the lookup throws.
            pushMessage.rpkg = AbstractCollector.getContext().getPackageName();
        } catch (Exception e) {
            pushMessage.rpkg = "";
        }
        pushMessage.notiType = PushUtils.parseIntSafe(bundle.getString("noti_type"));
        int notiExType = PushUtils.parseIntSafe(bundle.getString("noti_ex_type"));
        // Any value of zero or below is forced to 1, so -3 becomes 1 and the message always
        // carries a positive extended type.
        if (notiExType <= 0) {
            notiExType = 1;
        }
        pushMessage.notiExType = notiExType;
        pushMessage.msgTtl = PushUtils.parseIntSafe(bundle.getString("tcm_msg_ttl"));
        pushMessage.ignoreExpire = PushUtils.parseIntSafe(bundle.getString("noti_ignore_expire"));
        pushMessage.groupId = bundle.getString("noti_group_id");
        pushMessage.groupMaxCount = bundle.getString("noti_group_max_count");

        pushMessage.notiTitle = bundle.getString("noti_title");
        pushMessage.notiDes = bundle.getString("noti_desc");
        pushMessage.notiImg = bundle.getString("noti_img");
        pushMessage.notiIcon = bundle.getString("noti_icon");
        pushMessage.notiBtn = bundle.getString("noti_btn");
        pushMessage.notiImgEx = bundle.getString("noti_img_ex");
        pushMessage.notiTitleEx = bundle.getString("noti_title_ex");
        pushMessage.notiTxtEx = bundle.getString("noti_txt_ex");
        pushMessage.notiOpenType = PushUtils.parseIntSafe(bundle.getString("noti_open_type"));
        pushMessage.notiOpenContent = bundle.getString("noti_open_content");
        String transData = bundle.getString("trans_data");
        // trans_data arrives Base64-encoded and is decoded with the default flags into a
        // platform-charset string; an empty or absent value leaves transData null.
        pushMessage.transData = TextUtils.isEmpty(transData) ? null : new String(Base64.decode(transData, Base64.DEFAULT));
        pushMessage.timeStamp = bundle.getString("tcm_msg_timestamp");
        pushMessage.notiSmallIcon = bundle.getString("noti_small_icon");
        pushMessage.displayPolicy = PushUtils.parseIntSafe(bundle.getString("display_policy"));
        pushMessage.appName = bundle.getString("app_name");
        pushMessage.layoutStyleId = PushUtils.parseIntSafe(bundle.getString("noti_layout_id"));
        pushMessage.channelId = bundle.getString("noti_channel_id");
        pushMessage.channelName = bundle.getString("noti_channel_name");
        pushMessage.iconColor = bundle.getString("noti_small_icon_color");
        pushMessage.impUrlList = bundle.getString("noti_imp_urls");
        pushMessage.clickUrlList = bundle.getString("noti_click_urls");
        pushMessage.isHeadsUp = PushUtils.parseIntSafe(bundle.getString("noti_is_headsup"));
        // Uses the same -1 rule as the message id, but this id is never checked before dispatch.
        long retraceId = -1;
        String retraceIdStr = bundle.getString("tcm_target_msg_id");
        if (!TextUtils.isEmpty(retraceIdStr)) {
            try {
                retraceId = Long.valueOf(retraceIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pushMessage.retraceMsgId = retraceId;
        pushMessage.notiExtensionBtn = bundle.getString("noti_btn_ex");
        pushMessage.notiBtnBgColor = bundle.getString("noti_btn_background_color");
        pushMessage.notiBtnTxtColor = bundle.getString("noti_btn_word_color");
        pushMessage.notiOptionalIcon = bundle.getString("noti_optional_icon");
        pushMessage.priority = PushUtils.parseIntSafe(bundle.getString("tcm_msg_priority"));
        pushMessage.sdkShow = PushUtils.parseIntSafe(bundle.getString("tcm_msg_sdkshow"));

        // Logging happens before validation, so rejected messages also appear in the log.
        PushLogUtils.LOG.log("Receiving FCM messages packageName:" + context.getPackageName() + "  " + pushMessage);
        // A rejected message still sets RESULT_OK on an ordered broadcast, but the broadcast is
        // not aborted, so later receivers can still handle it.
        if (pushMessage.messageId <= 0 || pushMessage.type <= 0 || TextUtils.isEmpty(pushMessage.pkgId)) {
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }
        // Consume the broadcast so no other receiver handles this message
        if (isOrderedBroadcast()) {
            // The abort comes before tracking and dispatch, so the broadcast stays consumed even
            // if the hand-off below fails.
            abortBroadcast();
            setResultCode(Activity.RESULT_OK);
        }
        // Every accepted message is tracked by id, type and timestamp before dispatch, whether or
        // not the service is started afterwards.
        Tracker.getInstance().trackMessage(pushMessage.messageId, pushMessage.type, pushMessage.timeStamp,
                "all", 0);
        String messageContent = null;
        try {
            // If CommonHelpers.C throws, the error is logged, messageContent stays null and no
            // service is started.
            messageContent = CommonHelpers.C(pushMessage);
        } catch (Exception e) {
            PushLogUtils.LOG.log("Receiving FCM messages to messageContent fail, e:" + e.getMessage());
        }
        if (!TextUtils.isEmpty(messageContent)) {
            // The message string and the service_type "message" go to ServiceUtils with the
            // application context.
            Bundle mReceiverBundle = ValueUtils.bundleWithStrings("message", messageContent,
                    "service_type", "message");
            ServiceUtils.startTargetIntentService(context.getApplicationContext(), mReceiverBundle);
        }
    }
}
