/*
 * Gathers helpers for push notifications: rounding bitmaps for notification images, describing the
 * device, network and time zone, handling notification clicks, and exchanging data with a shared
 * push content provider and an HTTP endpoint. The network type lookup reads the application from
 * AppContextHolder rather than taking a context. A click flows through handleNotificationClick,
 * which falls back to launchAppMainActivity when the target cannot start. It then cancels the
 * notification, records the click in preferences and reports it to Tracker. The provider calls
 * need the push token and app identity already held by PushRepository and PushAppInfo.
 */
package com.transsion.push.utils

import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.work.CommonHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.transsion.core.deviceinfo.DeviceInfo
import com.transsion.core.utils.PreferenceUtils
import com.transsion.ga.VaidUtils
import com.transsion.lib.push.R
import com.transsion.push.PushManager
import com.transsion.push.bean.PushMessage
import com.transsion.push.config.PushRepository
import com.transsion.push.tracker.Tracker
import com.cloud.tornetra.sdk.TornetraUtils
import app.util3.AppUtils
import app.concurrency.InstallationIdProvider
import app.AppContextHolder
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.TimeZone

object PushUtils {
    var cachedBitmap: Bitmap? = null

    
    /**
     * 创建圆角Bitmap（使用 Glide CenterInside，等比缩放后居中裁剪圆角）
     * @param context 上下文
     * @param srcBitmap 原图 Bitmap
     * @param width 目标宽度
     * @param height 目标高度
     * @param placeHolder 占位图资源 ID
     * @param radius 圆角半径
     * @return 圆角 Bitmap
     */
    fun createRoundedBitmap(context: Context, srcBitmap: Bitmap?, width: Int, height: Int, placeHolder: Int, radius: Int): Bitmap? {
        // Only a live source is transformed: CenterInside scales it to fit width x height without
        // enlarging it, then the corners are rounded. A null or recycled source yields the decoded
        // placeholder resource instead.
        return try {
            if (srcBitmap != null && !srcBitmap.isRecycled) {
                // 使用 Glide 的 BitmapPool
                val pool = Glide.get(context).bitmapPool
                // 组合变换：先 CenterInside 后圆角
                val centered = TransformationUtils.centerInside(pool, srcBitmap, width, height)
                val rounded = TransformationUtils.roundedCorners(pool, centered, radius)
                
                // 清理中间变量，如果 centered 和 rounded 是不同对象
                if (centered != srcBitmap && centered != rounded && centered != null && !centered!!.isRecycled) {
                    centered!!.recycle()
                }
                rounded
            } else {
                BitmapFactory.decodeResource(context.resources, placeHolder)
            }
        } catch (e: Throwable) {
            // 降级为直接缩放
            if (srcBitmap != null && srcBitmap.width != 0 && srcBitmap.height != 0) {
                // The fallback stretches to exactly width x height, ignoring aspect ratio and
                // corners. It returns null when there is no source with a nonzero size.
                Bitmap.createScaledBitmap(srcBitmap, width, height, true)
            } else {
                null
            }
        }
    }


    
    /**
     * Returns the 32-byte SHA-256 digest, or null for null input or when the algorithm cannot be
     * obtained (the exception is printed).
     */
    fun sha256(bytes: ByteArray?): ByteArray? {
        if (bytes == null) return null
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.reset()
            messageDigest.update(bytes)
            messageDigest.digest()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Maps getNetworkType's code to a label: -101 gives "wifi". Telephony codes 1, 2, 4, 7 and 11
     * give "2G", codes 3, 5, 6, 8, 9, 10, 12, 14 and 15 give "3G", and 13 gives "4G". No
     * connection (-1) or any other code gives an empty string. For example, code 13 becomes value
     * 3 and then "4G", while code 20 falls to value 0 and returns "".
     */
    fun getNetworkType2(): String {
        val value: Int
        val networkType = getNetworkType()
        if (networkType != -101) {
            if (networkType != -1) {
                when (networkType) {
                    1, 2, 4, 7, 11 -> {
                        value = 1
                    }
                    3, 5, 6, 8, 9, 10, 12, 14, 15 -> {
                        value = 2
                    }
                    13 -> {
                        value = 3
                    }
                    else -> value = 0
                }
            } else {
                value = -1
            }
        } else {
            value = -101
        }
        val netType: String
        // The intermediate value keeps the sentinels -101 and -1 apart from the generation buckets
        // 1 to 3, so each maps to exactly one label.
        when (value) {
            -101 -> {
                netType = "wifi"
            }
            0, -1 -> {
                netType = ""
            }
            1 -> {
                netType = "2G"
            }
            2 -> {
                netType = "3G"
            }
            3 -> {
                netType = "4G"
            }
            else -> {
                netType = ""
            }
        }
        return netType
    }

    /**
     * Returns -1 when there is no active, available and connected network, and -101 when the
     * active network's type is 1. When the type is 0 it returns the TelephonyManager network type.
     * It returns 0 for any other type, a missing context or service, or any exception.
     */
    private fun getNetworkType(): Int {
        var netType = 0
        try {
            if (AppContextHolder.getApp().applicationContext != null && AppContextHolder.getApp().applicationContext.getSystemService("connectivity") != null) {
                val cmgr = AppContextHolder.getApp().applicationContext.getSystemService("connectivity") as ConnectivityManager
                val n = cmgr.activeNetworkInfo
                if (n == null || !n.isAvailable || !n.isConnected) {
                    netType = -1
                } else if (n.type == 1) {
                    netType = -101
                } else {
                    if (n.type == 0) {
                        val e = AppContextHolder.getApp().applicationContext.getSystemService("phone") as TelephonyManager
                        netType = e.networkType
                    } else {
                        netType = 0
                    }
                }
            } else {
                netType = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            netType = 0
        }
        return netType
    }

    /**
     * Formats the default zone's raw offset, which leaves daylight saving out, as GMT followed by
     * a sign, two-digit hours and two-digit minutes. Example: -19800000 ms is -330 minutes, so the
     * sign is '-', t becomes 330, hours are 330/60 = 5 and minutes 330%60 = 30, giving
     * "GMT-05:30". Any throwable is logged and yields an empty string.
     */
    fun getTimeZoneOffset(): String {
        try {
            val defaultTimeZone = TimeZone.getDefault()
            var t = defaultTimeZone.rawOffset / 60000
            val sb = java.lang.StringBuilder(9)
            var N: Int
            if (t < 0) {
                N = '-'.code
                // Negating before dividing keeps both the hour and minute parts non-negative, so
                // the sign appears only once.
                t = -t
            } else {
                N = '+'.code
            }
            sb.append("GMT").append(N.toChar())
            appendNumber(sb, 2, t / 60)
            sb.append(':')
            appendNumber(sb, 2, t % 60)
            return sb.toString()
        } catch (e: Throwable) {
            PushLogUtils.LOG.warn(Log.getStackTraceString(e))
            return ""
        }
    }

    /**
     * Left-pads value with zeros to at least count digits and appends a longer number whole; for
     * example, count 2 turns 5 into "05" and leaves 123 as "123".
     */
    private fun appendNumber(sb: StringBuilder, count: Int, value: Int) {
        val string = Integer.toString(value)
        var i = 0

        while (i < count - string.length) {
            sb.append('0')
            ++i
        }

        sb.append(string)
    }

    /**
     * Returns the first three characters of DeviceInfo's SIM operator string as an integer. It
     * returns 0 when the string is empty, shorter than three characters, or those characters do
     * not parse (the parse error is printed).
     */
    fun getDeviceCodePrefix(): Int {
        val simOperator = DeviceInfo.getSimOperator()
        var operator = 0
        if (!TextUtils.isEmpty(simOperator) && simOperator.length >= 3) {
            val value = simOperator.substring(0, 3)
            try {
                operator = Integer.parseInt(value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return operator
    }

    /**
     * 将Bitmap绘制为圆角并回收原图
     * @param radius 圆角半径
     * @param bitmap 原图 Bitmap
     * @return 圆角 Bitmap
     */
    fun toRoundCornerBitmap(radius: Int, bitmap: Bitmap): Bitmap {
        // The output is ARGB_8888 so the area outside the rounded corners can stay transparent
        // whatever the input's config.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = radius.toFloat()
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -1
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps source pixels only where the opaque rounded rectangle was drawn, so the
        // image takes that shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        // The input is recycled here, so callers must not touch the bitmap they passed in once
        // this returns.
        bitmap.recycle()
        return output
    }

    /**
     * Handles a tap on a push notification from the intent's "message" extra. It launches the
     * target by notiOpenType, then cancels the notification, records the message id as clicked and
     * tracks the click. With a null intent, or an extra that yields no PushMessage, it only logs a
     * warning.
     */
    fun handleNotificationClick(context: Context, intent: Intent?) {
        var msg: PushMessage? = null
        if (intent != null) {
            val json = intent.getStringExtra("message")
            try {
                // A failure from CommonHelpers.i is only logged, leaving msg null so the
                // empty-message branch below runs.
                msg = CommonHelpers.i(json, PushMessage::class.java) as PushMessage?
            } catch (e: Exception) {
                PushLogUtils.LOG.warn("Notification service message is empty")
            }
        }

        if (msg == null) {
            PushLogUtils.LOG.warn("handler notification messages, message empty")
        } else {
            val notiOpenContent: String
            val notiOpenType = msg.notiOpenType
            // Type 1 opens a URI when the content contains "://"; otherwise it opens an activity
            // named by the content inside the message's package. Types other than 1 and 2 launch
            // nothing but still run the cancel, record and track steps below.
            if (1 == notiOpenType) {
                try {
                    val openIntent = Intent()
                    if (!TextUtils.isEmpty(msg.notiOpenContent) && msg.notiOpenContent.contains("://")) {
                        notiOpenContent = msg.notiOpenContent
                        openIntent.setData(Uri.parse(notiOpenContent))
                    } else {
                        openIntent.setClassName(msg.packageName, msg.notiOpenContent)
                    }
                    openIntent.setFlags(276824064)
                    context.startActivity(openIntent)
                } catch (e: Exception) {
                    PushLogUtils.LOG.error("e:${e.message}")
                    // When the target cannot be started, the app's launcher activity is opened
                    // instead and the registered push listener, if any, is told of the exception.
                    launchAppMainActivity(context, msg)
                    if (PushManager.getInstance().pushListener != null) {
                        PushManager.getInstance().pushListener.onClickException(msg.messageId, e.message)
                    }
                }
            } else if (2 == notiOpenType) {
                // Type 2 opens the content as a URI with a VIEW intent for whichever app handles
                // it; failures fall back the same way as type 1.
                try {
                    notiOpenContent = msg.notiOpenContent
                    val data = Uri.parse(notiOpenContent)
                    val viewIntent = Intent("android.intent.action.VIEW", data)
                    viewIntent.setFlags(268435456)
                    context.startActivity(viewIntent)
                } catch (e: Exception) {
                    PushLogUtils.LOG.error("e:${e.message}")
                    launchAppMainActivity(context, msg)
                    if (PushManager.getInstance().pushListener != null) {
                        PushManager.getInstance().pushListener.onClickException(msg.messageId, e.message)
                    }
                }
            }

            val msgId = msg.messageId
            try {
                // Cancels the notification whose id is the message id converted to Int; any
                // failure is ignored so the click is still recorded and tracked.
                val manager = AppContextHolder.getApp().getSystemService("notification") as NotificationManager?
                if (manager != null) {
                    manager.cancel(msgId.toInt())
                }
            } catch (e: Exception) {
            }

            val msgId1 = msg.messageId
            val clicked = PushAppInfo.clicked
            try {
                // Clicked ids are kept as one space-separated preference string, and an id already
                // present is not appended again. Past 1024 characters the first 256 are dropped,
                // so the oldest ids are discarded first; any failure here is ignored.
                var messageIds = PreferenceUtils.getInstance().getString("pushui_click_message_ids")
                val msgIdStr = msgId1.toString()
                if (!messageIds.split(" ").contains(msgIdStr)) {
                    messageIds = "$messageIds $msgId1"
                    PreferenceUtils.getInstance().putString("pushui_click_message_ids", if (messageIds.length > 1024) messageIds.substring(256) else messageIds)
                }
            } catch (e: Exception) {
            }

            // Tracking happens for every parsed message, whether or not the launch succeeded.
            Tracker.getInstance().trackClick(msg.messageId)
        }
    }

    /**
     * Starts the first launcher activity resolved for the message's package. It does nothing when
     * none resolves, and a failure to start is only logged.
     */
    fun launchAppMainActivity(context: Context, message: PushMessage) {
        val pm = context.packageManager
        val resolveIntent = Intent("android.intent.action.MAIN")
        resolveIntent.addCategory("android.intent.category.LAUNCHER")
        resolveIntent.setPackage(message.packageName)
        val resolveinfoList = pm.queryIntentActivities(resolveIntent, 0)
        if (resolveinfoList != null && resolveinfoList.size > 0 && resolveinfoList[0].activityInfo != null) {
            try {
                val intent = Intent()
                intent.setFlags(343932928)
                intent.setClassName(resolveinfoList[0].activityInfo.packageName, resolveinfoList[0].activityInfo.name)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                TornetraUtils.logException(e, StringBuilder("e:"), PushLogUtils.LOG)
            }
        }
    }

    /**
     * Delegates to createRoundedBitmap with the notification placeholder. The null-or-recycled
     * check is repeated here so the placeholder is decoded directly in that case.
     */
    fun createRoundedBitmapWithPlaceholder(
        context: Context, srcBitmap: Bitmap?,
        width: Int, height: Int, radius: Int
    ): Bitmap? {
        return if (srcBitmap != null && !srcBitmap.isRecycled) {
            createRoundedBitmap(
                context, srcBitmap, width, height, R.mipmap.notification_placeholder,
                radius
            )
        } else {
            BitmapFactory.decodeResource(context.resources, R.mipmap.notification_placeholder)
        }
    }


    @JvmStatic
    fun parseIntSafe(value: String?): Int {
        if (!TextUtils.isEmpty(value)) {
            try {
                return value!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
        }
        return -1
    }

    /**
     * Publishes this app's push registration to the push content provider's "active" path. It
     * returns false without writing when no push token is stored. It returns true once update has
     * been called, whatever row count the provider reports, and any exception is logged and gives
     * false.
     */
    fun updateProviderActive(context: Context): Boolean {
        try {
            val token = PushRepository.getInstance().getSpValue("push_token", "")
            if (TextUtils.isEmpty(token)) {
                PushLogUtils.LOG.warn("update provider active fail, token is empty")
                return false
            }

            val uri = Uri.parse("content://com.transsion.tpush.tpms.PushContentProvider/" + "active")
            val contentResolver = context.contentResolver
            val values = ContentValues()
            values.put("vaid", VaidUtils.getVaid(AppContextHolder.getApp()))
            values.put("pkg", context.packageName)
            values.put("appId", PushAppInfo.getAppId())
            values.put("appKey", PushAppInfo.getAppKey())
            values.put("token", token)
            values.put("update_time", System.currentTimeMillis())
            // noticeEnable is 1 when notifications are open for this app and 2 otherwise.
            values.put("noticeEnable", if (NotificationAssistUtils.isOpenNotification(context)) 1 else 2)
            values.put("sdkVersion", "1.8.6.01")
            values.put("sdkVersionCode", 17004)
            contentResolver.update(uri, values, null, null)
            return true
        } catch (e: Exception) {
            TornetraUtils.logException(e, StringBuilder("update provider active fail, e:"), PushLogUtils.LOG)
            return false
        }
    }

    /**
     * Reads the first row that the provider's "config" path returns for a projection of this app's
     * id, and stores its destroy flag and syncInfoInterval in PushRepository. A null or empty
     * cursor leaves the stored values unchanged, exceptions are only logged, and the cursor is
     * closed on every path.
     */
    fun updateProviderConfig(context: Context) {
        var cursor: Cursor? = null
        try {
            val uri = Uri.parse("content://com.transsion.tpush.tpms.PushContentProvider/" + "config")
            val projection = arrayOf(PushAppInfo.getAppId())
            cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToNext()
                val close = cursor.getInt(cursor.getColumnIndex("destroy"))
                val interval = cursor.getInt(cursor.getColumnIndex("syncInfoInterval"))
                PushLogUtils.LOG.info("updateConfig----->destroy:$close, interval:$interval")
                PushRepository.getInstance().putSpValue("push_self_destroying", close)
                PushRepository.getInstance().putSpValue("push_self_destroying_interval", interval)
            }
        } catch (e: Exception) {
            PushLogUtils.LOG.warn("update provider config fail, e:" + e.message)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Sends bodyData as a blocking JSON POST with 30-second connect and read timeouts, so it must
     * run off the main thread. A status of 400 or above returns null; otherwise the whole response
     * body comes back as bytes. Errors such as a malformed URL or an I/O failure propagate to the
     * caller. Once the request is under way, the streams and the connection are closed on every
     * path.
     */
    fun postJson(url: String?, bodyData: ByteArray?): ByteArray? {
        val netUrl = URL(url)
        val connection = FirebasePerfUrlConnection.instrument(netUrl.openConnection()) as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.doInput = true
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("User-Agent", "push")
        try {
            val output = connection.outputStream
            try {
                output.write(bodyData)
                output.flush()
            } finally {
                output.close()
            }
            PushLogUtils.LOG.info("response code:" + connection.responseCode)
            if (connection.responseCode >= 400) {
                return null
            } else {
                val inputStream = connection.inputStream
                try {
                    val baos = ByteArrayOutputStream()
                    val buffer = ByteArray(8024)

                    // Reads in 8024-byte chunks until read reports zero or fewer bytes, then
                    // returns everything collected.
                    do {
                        val len = inputStream.read(buffer)
                        if (len <= 0) {
                            return baos.toByteArray()
                        }

                        baos.write(buffer, 0, len)
                    } while (true)
                } finally {
                    inputStream.close()
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Requests the current Firebase messaging token asynchronously and hands the result to
     * TokenCompleteListener. It first touches InstallationIdProvider.instance; if that class, or
     * one it needs, is absent, it logs that Firebase is not integrated and returns without
     * requesting.
     */
    fun updateFirebaseToken() {
        try {
            // 检查 Firebase 是否集成
            val firebaseCheck = InstallationIdProvider.instance
        } catch (e: ClassNotFoundException) {
            PushLogUtils.LOG.info("firebase not integrated")
            return
        } catch (e: NoClassDefFoundError) {
            PushLogUtils.LOG.info("firebase not integrated")
            return
        }

        try {
            // A NoClassDefFoundError here is handled the same way as above, and any other
            // exception is logged as a failed token update.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())
        } catch (e: NoClassDefFoundError) {
            PushLogUtils.LOG.info("firebase not integrated")
        } catch (e: Exception) {
            PushLogUtils.LOG.warn("updateToken fail" + e)
        }

    }
}
