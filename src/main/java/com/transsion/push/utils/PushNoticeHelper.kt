/*
 * Decides whether to show the notification-permission prompt and handles taps on pushed
 * notifications. requestNotificationPermission prompts only for the APP_START source. It throttles
 * that prompt with three preference entries: a last-prompt time, a counter and a comma-separated
 * list of prompt timestamps. It records the attempt before it builds a PermissionRequestBuilder,
 * sorts the permission into the normal or special set and starts a PermissionRequest.
 * handleClickIntent reads a tapped notification's Intent extras, falls back to the data URI's
 * query for the message id and type, and sends the click either to PushManager tracking or to
 * PushReporter.
 */
package com.transsion.push.utils

import app.analytics4.AnalyticsReporter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import callback.PermissionCallback
import com.transsion.fm.push.api.NoticePermissionFrom
import com.transsion.push.PushManager
import com.transsion.push.bean.MsgType
import com.transsion.push.bean.PushConfigHelper
import com.transsion.push.helper.PushReporter
import kotlin.jvm.internal.Ref
import app.support.AppLogUtils
import permission.PermissionState
import request.PermissionRequest
import request.PermissionRequestBuilder
import special.PermissionGroups

class PushNoticeHelper {
    /**
     * Returns true only when a permission request was started, and onComplete may then be called
     * later from the request callbacks. It returns false without calling onComplete in four cases:
     * the activity is not a live FragmentActivity, the permission is already granted, the source
     * is not APP_START, or the throttle skips the prompt.
     */
    fun requestNotificationPermission(activity: Activity, from: NoticePermissionFrom, onComplete: (Boolean) -> Unit): Boolean {
        if (activity is FragmentActivity &&
            !activity.isFinishing &&
            !activity.isDestroyed
        ) {
            // A granted permission ends the call before any preference is read or written, so the
            // throttle entries only change for users who lack the permission.
            if (PermissionState.isGranted(activity)) {
                Log.v(
                    "NoticePer",
                    "checkRequestPermissionWithCallback, 权限已开启, from:$from"
                )
                return false
            }
            when (from) {
                NoticePermissionFrom.APP_START -> {
                    // The stored counter is incremented here but written back only when a prompt
                    // is actually shown.
                    val originCount =
                        PushPrefsUtils.prefs().getLong("key_notification_permission_app_start_count", 0)
                    val realCount = originCount + 1
                    val lastTimeStamp =
                        PushPrefsUtils.prefs()
                            .getLong("key_notification_permission_app_start_last_time", 0)
                    // Minimum gap between prompts in hours comes from config and is raised to at
                    // least 1, and a null config gives 48. Example: a config of 0 becomes 1 hour,
                    // or 3,600,000 ms, and 24 gives 86,400,000 ms.
                    val notifyStartWindowHr = PushConfigHelper.getRemindTime()?.coerceAtLeast(1) ?: 48
                    val durationMills = notifyStartWindowHr * 3600L * 1000
                    // True while the last prompt is younger than the gap. With no stored time the
                    // default 0 makes the difference huge, so the first launch is not skipped by
                    // this check.
                    var shouldSkipNotifyByTimeDuration =
                        System.currentTimeMillis() - lastTimeStamp < durationMills
                    // Second throttle: at most 2 prompts in any rolling 7 days (604,800,000 ms),
                    // counted from the timestamp list under limitParamKey. Any exception while
                    // reading or parsing it forces a skip, so damaged data suppresses the prompt
                    // instead of letting it through.
                    kotlin.run {
                        try {
                            val now = System.currentTimeMillis()
                            val limitTimeDuration = 7 * 24 * 3600 * 1000L
                            val limitParamKey = "key_notice_permission_app_start_limit_time"
                            val maxNotifyCount = 2

                            val historyFlags =
                                PushPrefsUtils.prefs().getString(limitParamKey, "") ?: ""
                            val startStampList =
                                if (historyFlags.isEmpty()) {
                                    arrayListOf()
                                } else {
                                    // Entries that do not parse as Long are dropped silently
                                    // instead of failing the parse.
                                    historyFlags.split(",").mapNotNull { it.toLongOrNull() }
                                        .toMutableList()
                                }

                            // Timestamps older than 7 days before now stop counting. Example:
                            // stamps from 8 days and 2 days ago leave one entry, below
                            // maxNotifyCount, so only the hour gap can still cause a skip.
                            startStampList.removeAll {
                                it < now - limitTimeDuration
                            }

                            val shouldSkipByStampList =
                                startStampList.size >= maxNotifyCount
                            // Either check alone is enough to skip the prompt.
                            shouldSkipNotifyByTimeDuration = (shouldSkipByStampList || shouldSkipNotifyByTimeDuration)
                        } catch (e: Throwable) {
                            shouldSkipNotifyByTimeDuration = true
                        }
                    }
                    // The prompt is recorded as shown before the request starts, so a request that
                    // is later dismissed or fails still counts toward both throttles.
                    if (!shouldSkipNotifyByTimeDuration) {
                        PushPrefsUtils.prefs().putLong(
                            "key_notification_permission_app_start_last_time",
                            System.currentTimeMillis()
                        )
                        PushPrefsUtils.prefs().putLong(
                            "key_notification_permission_app_start_count",
                            realCount
                        )
                        // Rebuilds the same 7-day list, prunes it, appends now and saves it. A
                        // failure here is ignored and the request below still runs.
                        try {
                            val now = System.currentTimeMillis()
                            val historyFlags =
                                PushPrefsUtils.prefs().getString(
                                    "key_notice_permission_app_start_limit_time",
                                    ""
                                )
                                    ?: ""
                            val startStampList =
                                if (historyFlags.isEmpty()) {
                                    arrayListOf()
                                } else {
                                    historyFlags.split(",").mapNotNull { it.toLongOrNull() }
                                        .toMutableList()
                                }
                            startStampList.removeAll {
                                it < now - 7 * 24 * 3600 * 1000
                            }
                            startStampList.add(now)
                            val newFlags = startStampList.joinToString(",")
                            PushPrefsUtils.prefs().putString(
                                "key_notice_permission_app_start_limit_time",
                                newFlags
                            )
                        } catch (e: Throwable) {
                        }

                        // This flag object is also given to PermissionCallback, and finishCallback
                        // reads it. Whatever PermissionCallback sets on it decides whether
                        // finishCallback still forwards the result to onComplete.
                        val roundCallback = Ref.BooleanRef()
                        val permissions = listOf(Manifest.permission.POST_NOTIFICATIONS)
                        val normalPermissions = LinkedHashSet<String>()
                        val specialPermissions = LinkedHashSet<String>()

                        // Holds the running device's API level (Build.VERSION.SDK_INT), while
                        // myTargetSdk is the app's target level.
                        val myMinSdk = Build.VERSION.SDK_INT
                        val myTargetSdk = activity.applicationInfo.targetSdkVersion

                        val PERMISSION_ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        val PERMISSION_POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS
                        // Permissions listed in PermissionGroups.restricted start in the special
                        // set and all others in the normal set. LinkedHashSet keeps insertion
                        // order and drops duplicates.
                        permissions.forEach {
                            if (it in PermissionGroups.restricted) {
                                specialPermissions.add(it)
                            } else {
                                normalPermissions.add(it)
                            }
                        }
                        if (specialPermissions.contains(PERMISSION_ACCESS_BACKGROUND_LOCATION) &&
                            (myMinSdk == Build.VERSION_CODES.Q ||
                                (myMinSdk == Build.VERSION_CODES.R && myTargetSdk < Build.VERSION_CODES.R))
                        ) {
                            specialPermissions.remove(PERMISSION_ACCESS_BACKGROUND_LOCATION)
                            normalPermissions.add(PERMISSION_ACCESS_BACKGROUND_LOCATION)
                        }
                        // A special POST_NOTIFICATIONS entry moves to the normal set only when
                        // both the device and the target are API 33 or higher. Example: device 34
                        // with target 34 moves it, while device 34 with target 31 leaves it
                        // special.
                        if (specialPermissions.contains(PERMISSION_POST_NOTIFICATIONS) &&
                            myMinSdk >= Build.VERSION_CODES.TIRAMISU &&
                            myTargetSdk >= Build.VERSION_CODES.TIRAMISU
                        ) {
                            specialPermissions.remove(PERMISSION_POST_NOTIFICATIONS)
                            normalPermissions.add(PERMISSION_POST_NOTIFICATIONS)
                        }
                        val autoRequest = true
                        val builder = PermissionRequestBuilder()
                        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. It stays only on API
                        // 26 and is otherwise replaced by the host's current requested
                        // orientation.
                        builder.requestedOrientation = -1
                        builder.grantedPermissions = LinkedHashSet()
                        builder.deniedPermissions = LinkedHashSet()
                        builder.permanentDeniedPermissions = LinkedHashSet()
                        builder.pendingDeniedPermissions = LinkedHashSet()
                        builder.readyPermissions = LinkedHashSet()
                        builder.forwardPermissions = LinkedHashSet()
                        builder.backgroundGrantedPermissions = LinkedHashSet()
                        builder.host = activity
                        builder.normalPermissions = normalPermissions
                        builder.specialPermissions = specialPermissions
                        builder.autoRequest = autoRequest
                        /** 权限结果回调 */
                        builder.resultCallback = PermissionCallback(
                            activity,
                            from,
                            roundCallback,
                            onComplete
                        )
                        /** 权限完成回调 */
                        builder.finishCallback = {
                            if (!roundCallback.element) {
                                onComplete.invoke(it)
                            }
                        }

                        // On every API level except 26, the host's previous requested orientation
                        // is saved in the builder. The host is then locked to the sensor variant
                        // of its current landscape or portrait orientation, and any other
                        // configuration value leaves the host unchanged.
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                            val currentOrientation = builder.host().requestedOrientation
                            builder.requestedOrientation = currentOrientation
                            when (builder.host().resources.configuration.orientation) {
                                Configuration.ORIENTATION_LANDSCAPE ->
                                    builder.host().requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                Configuration.ORIENTATION_PORTRAIT ->
                                    builder.host().requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                                else -> {
                                }
                            }
                        }

                        // The first matching special permission, in the order written, picks the
                        // int passed to PermissionRequest. With only POST_NOTIFICATIONS requested,
                        // a special entry gives 5 and an empty special set falls through to 4.
                        // Example: device 34 and target 34 moved it to the normal set, so 4 is
                        // used.
                        val request =
                            when {
                                builder.specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ->
                                    PermissionRequest(
                                        builder,
                                        0
                                    )

                                builder.specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS) ->
                                    PermissionRequest(
                                        builder,
                                        5
                                    )

                                builder.specialPermissions.contains("android.permission.PICTURE_IN_PICTURE") ->
                                    PermissionRequest(
                                        builder,
                                        6
                                    )

                                builder.specialPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) ->
                                    PermissionRequest(
                                        builder,
                                        7
                                    )

                                builder.specialPermissions.contains(Manifest.permission.WRITE_SETTINGS) ->
                                    PermissionRequest(
                                        builder,
                                        8
                                    )

                                builder.specialPermissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES) ->
                                    PermissionRequest(
                                        builder,
                                        2
                                    )

                                builder.specialPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) ->
                                    PermissionRequest(
                                        builder,
                                        3
                                    )

                                builder.specialPermissions.contains(Manifest.permission.BODY_SENSORS_BACKGROUND) ->
                                    PermissionRequest(
                                        builder,
                                        1
                                    )

                                else ->
                                    PermissionRequest(
                                        builder,
                                        4
                                    )
                            }
                        // True tells the caller that a request has been started and the prompt
                        // recorded.
                        request.start()
                        return true
                    }
                }
                else -> {
                }
            }

            // Reached for every non-APP_START source and for APP_START when the throttle skips.
            val logTagFrom =
                "checkRequestPermissionWithCallback 不请求权限, from:$from"
            Log.v("NoticePer", logTagFrom)
        }
        return false
    }

    /**
     * Makes two separate passes over the same Intent: a toolbar click report keyed on a string
     * notification id, then the push click handling. A null intent makes both passes do nothing.
     */
    fun handleClickIntent(intent: Intent?) {
        if (intent != null) {
            val fgRemoteViewType = intent.getStringExtra("extra_notification_id")
            // Here the id extra is read as a String, and below the same key is read with
            // getIntExtra defaulting to 0. A Bundle value of one type therefore yields a result in
            // only one of the two reads.
            if (fgRemoteViewType == 790343710.toString()) {
                val sourceText = intent.getStringExtra("extra_toolbar_notice_name")
                if (sourceText != null) {
                    // The event fires only when the name extra is present and carries it as
                    // "name".
                    val params = mutableMapOf(
                        "name" to sourceText
                    )
                    AnalyticsReporter.reportEvent(
                        "toolbar_notice",
                        "click",
                        params
                    )
                }
            }
        }

        if (intent == null) return
        val idNotification = intent.getIntExtra("extra_notification_id", 0)
        val channelId = intent.getStringExtra("extra_channel_id")
        val idMessage = intent.getStringExtra("extra_message_id")
        var typeMessage = intent.getStringExtra("MESSAGE_TYPE")
        val styleMessage = intent.getStringExtra("extra_message_style")
        val screenStatus = intent.getStringExtra("extra_screen_status")
        val type = intent.getStringExtra("extra_source")

        val uriData = intent.data

        var idMessageRealTmp =
            if (idMessage.isNullOrEmpty()) {
                typeMessage = uriData?.getQueryParameter(
                    "msg_type"
                )
                uriData?.getQueryParameter("msgId")
            } else {
                idMessage // 直接使用不变的临时值
            }

        // Without a message id from either source, nothing is logged, tracked or reported.
        if (idMessageRealTmp.isNullOrEmpty()) return

        // True only for an int notification id of 111. It reaches PushReporter and is unused on
        // the fcm_push path.
        val isChat =
            idNotification == 111
        // Clicks from source fcm_push are logged and tracked through PushManager. Every other
        // source, including a missing extra_source, goes to PushReporter.reportClick with all the
        // collected fields.
        when (type) {
            "fcm_push" -> {
                val uri = uriData?.toString() ?: ""

                // "2" when the type matches MsgType.ONLINE_JSON_PUSH, otherwise "1", and the value
                // appears only in the log line.
                val pushType =
                    if (typeMessage == MsgType.ONLINE_JSON_PUSH.type) "2" else "1"

                AppLogUtils.logError(
                    "DotHelper",
                    "tpush click msgId=$idMessageRealTmp channelId=$channelId style=$styleMessage pushType=$pushType screenStatus=$screenStatus url=$uri",
                    true
                )
                // A non-numeric id is tracked as 0L instead of being dropped: "42" gives 42 and
                // "abc" gives 0.
                PushManager.getInstance()
                    .trackClick(idMessageRealTmp.toLongOrNull() ?: 0L)
            }
            else ->
                PushReporter.reportClick(
                    idMessageRealTmp,
                    channelId,
                    type,
                    typeMessage,
                    uriData,
                    isChat,
                    styleMessage,
                    screenStatus
                )
        }
    }
}
