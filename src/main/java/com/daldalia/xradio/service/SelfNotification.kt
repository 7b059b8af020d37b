/*
 * Builds and posts the app's own local notification from a NotificationData record, using either a
 * high or a default importance channel. The record constructor copies the display fields and maps
 * the importance level. buildNotification then creates the channel on first use, picks a picture,
 * long-text or plain layout, and attaches a tap intent made by buildIntent. notifyNow is the entry
 * point: for high-level messages it posts directly only while the channel still has high
 * importance, and otherwise it may show a floating overlay window or ask for the overlay
 * permission, reporting analytics events along the way. Every instance posts under the same id, so
 * each post replaces the previous one.
 */
package com.daldalia.xradio.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daldalia.xradio.R
import com.daldalia.xradio.activity.AppUpdateTransitActivity
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.views.floatwindow.FloatWindow

import unnamed.AppLaunchState
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.SpUtil

class SelfNotification {

    /**
     * The display fields are written only by the constructor, and the companion's showFloatWindow
     * reads title, content and cover to fill the overlay.
     */
    var title: String? = null
        private set
    var content: String? = null
        private set
    var cover: String? = null
        private set
    /**
     * Parsed with Color.parseColor when non-empty, so it takes forms such as "#RRGGBB"; an
     * unparsable value is printed and the accent colour is left unset.
     */
    val coverColor: String?
    val importantLevel: Int
    /**
     * expUrl is a local file path decoded with BitmapFactory.decodeFile; when non-empty it takes
     * priority over expDescription and makes the notification a big-picture one.
     */
    val expUrl: String?
    val expDescription: String?

    private var importance = NotificationManager.IMPORTANCE_DEFAULT

    /**
     * Fetched once per instance from the application context and used for channel lookups, posting
     * and cancelling.
     */
    private val notificationManager = MainApp.app()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private lateinit var notification: Notification
    /**
     * Only the record constructor assigns this, yet buildNotification, buildIntent and the float
     * window read nextUrl, messageId and nextType from it, so instances that call them must come
     * from that constructor.
     */
    private lateinit var notificationData: NotificationData

    /**
     * A fixed id, so each notify replaces whatever this class posted before, and
     * cancelNotification removes it.
     */
    private val notificationId = 1111

    /**
     * Delegates to the field constructor, then keeps the record; the record's description becomes
     * content and coverColour becomes coverColor.
     */
    constructor(notificationData: NotificationData) : this(
        notificationData.title,
        notificationData.description,
        notificationData.cover,
        notificationData.coverColour,
        notificationData.important,
        notificationData.expUrl,
        notificationData.expDescription
    ) {
        this.notificationData = notificationData
    }

    constructor(
        title: String?,
        content: String?,
        cover: String?,
        coverColor: String?,
        importantLevel: Int,
        expUrl: String?,
        expDescription: String?
    ) {
        this.title = title
        this.content = content
        this.cover = cover
        this.coverColor = coverColor
        this.importantLevel = importantLevel
        this.expUrl = expUrl
        this.expDescription = expDescription
        // Only the exact value IMPORTANCE_HIGH (4) selects the high channel; any other level, for
        // example 3 or 5, falls back to IMPORTANCE_DEFAULT.
        importance =
            if (importantLevel == NotificationManager.IMPORTANCE_HIGH) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
    }

    /**
     * An app cannot change a channel's importance once it is created, so the channel is made only
     * when the lookup returns null, and later calls reuse whatever importance the user has set
     * since.
     */
    fun buildNotification(): Notification {
        val builder: Notification.Builder
        if (importance == NotificationManager.IMPORTANCE_HIGH) {
            if (notificationManager.getNotificationChannel(highChannelId) == null) {
                val channel =
                    NotificationChannel(highChannelId, highChannelName, importance)
                channel.enableLights(true)
                channel.setShowBadge(true)
                notificationManager.createNotificationChannel(channel)
            }
            builder = Notification.Builder(MainApp.app(), highChannelId)
        } else {
            if (notificationManager.getNotificationChannel(lowChannelId) == null) {
                val channel = NotificationChannel(lowChannelId, lowChannelName, importance)
                channel.enableLights(true)
                channel.setShowBadge(true)
                notificationManager.createNotificationChannel(channel)
            }
            builder = Notification.Builder(MainApp.app(), lowChannelId)
        }
        builder.setSmallIcon(R.drawable.push_logo_wowfm)
        builder.setContentTitle(title)
        builder.setContentText(content)
        // Layout priority: a non-empty expUrl gives a big-picture style, otherwise a non-empty
        // expDescription gives expandable text, otherwise the notification is plain. The last two
        // use cover as the large icon and fall back to the launcher icon when cover is empty.
        if (!TextUtils.isEmpty(expUrl)) {
            // decodeFile returns null for a missing or undecodable file, which leaves both the
            // large icon and the picture empty.
            val bitmap = BitmapFactory.decodeFile(expUrl)
            builder.setLargeIcon(bitmap)
            // A null big large icon hides the large icon while the picture is expanded, so the
            // image is not shown twice.
            builder.setStyle(Notification.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))
                .build()
        } else if (!TextUtils.isEmpty(expDescription)) {
            if (TextUtils.isEmpty(cover)) {
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        MainApp.app().resources,
                        R.drawable.ic_launcher
                    )
                )
            } else {
                builder.setLargeIcon(BitmapFactory.decodeFile(cover))
            }
            builder.setStyle(Notification.BigTextStyle().bigText(expDescription))
                .build()
        } else {
            if (TextUtils.isEmpty(cover)) {
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        MainApp.app().resources,
                        R.drawable.ic_launcher
                    )
                )
            } else {
                builder.setLargeIcon(BitmapFactory.decodeFile(cover))
            }
        }
        if (!TextUtils.isEmpty(coverColor)) {
            try {
                builder.setColor(Color.parseColor(coverColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        builder.setShowWhen(false)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setTicker(MainApp.app().getString(R.string.app_name))
        // Auto-cancel removes the notification once its content intent is tapped.
        builder.setAutoCancel(true)
        val data = Uri.parse(notificationData.nextUrl)
        val intent = buildIntent(data, importantLevel)
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        // From API 31 a PendingIntent must state its mutability. Above 30 IMMUTABLE is combined
        // with UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT > 30) flag = flag or PendingIntent.FLAG_IMMUTABLE
        // Request code 0 is shared by every build. With FLAG_UPDATE_CURRENT, an existing
        // PendingIntent whose intent matches (same component and data; extras are not compared)
        // has its extras replaced instead of a second one being created.
        val pendingIntent = PendingIntent.getActivity(
            MainApp.app(),
            0,
            intent,
            flag
        )
        builder.setContentIntent(pendingIntent)
        // The built notification is also stored in the field before being returned.
        return builder.build().also { notification = it }
    }

    /**
     * Builds an explicit intent to AppUpdateTransitActivity in this package. NEW_TASK is required
     * because both callers start it from the application context rather than an activity.
     * showLevel is stored as selfLevel: the notification tap passes importantLevel and the float
     * window click passes 4.
     */
    private fun buildIntent(data: Uri, showLevel: Int): Intent {
        val intent = Intent()
        intent.data = data
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setClassName("com.daldalia.xradio", AppUpdateTransitActivity::class.java.name)
        intent.putExtra(
            "selfMessageId",
            notificationData.messageId
        )
        intent.putExtra(
            "selfMessageType",
            notificationData.nextType
        )
        intent.putExtra(
            "selfStatus",
            0
        )
        intent.putExtra(
            "selfLevel",
            showLevel
        )
        intent.putExtra(
            "keyFrom",
            2
        )
        return intent
    }

    fun cancelNotification() {
        notificationManager.cancel(notificationId)
    }

    /**
     * supportWindowMock only matters for high-level messages whose channel importance is no longer
     * above 3.
     */
    fun notifyNow(supportWindowMock: Boolean) {
        Log.e("RUN_NOTIFICATION", ">>>重要等级： $importantLevel")

        val notification = buildNotification()

        if (importantLevel == NotificationManager.IMPORTANCE_HIGH) {
            if (notificationManager.getNotificationChannel(
                    highChannelId
                ) != null
            ) Log.d(
                "RUN_NOTIFICATION",
                "展示重要等级： " + notificationManager.getNotificationChannel(highChannelId).importance
            )
            // Channel importance above 3, meaning still IMPORTANCE_HIGH or more, shows that the
            // user has not lowered it, so the system shows the popup itself and the event is
            // counted as a desktop pop.
            if (notificationManager.getNotificationChannel(highChannelId) != null &&
                notificationManager.getNotificationChannel(
                    highChannelId
                ).importance > 3
            ) {
                Log.d("RUN_NOTIFICATION", "在桌面弹了.............................")
                notificationManager.notify(notificationId, notification)
                AnalyticsManager.getInstance().reportEvent(
                    "fm_desktop_pop",
                    notificationData.messageId
                )
            } else {
                if (supportWindowMock) {
                    Log.d("RUN_NOTIFICATION", "申请权限.............................0")
                    if (DeviceUtils.canDrawOverlays(MainApp.app())) {
                        Log.d(
                            "RUN_NOTIFICATION",
                            "申请权限.............................2 已经有权限了"
                        )
                        // The float window is posted to the main looper so its views are inflated
                        // on the UI thread whatever thread called notifyNow. The notification is
                        // still posted, built afresh, so it also stays in the shade.
                        Handler(Looper.getMainLooper()).post { showFloatWindow(this) }
                        notificationManager.notify(
                            notificationId,
                            buildNotification()
                        )
                    } else {
                        Log.d("RUN_NOTIFICATION", "申请权限.............................1")
                        notificationManager.notify(notificationId, notification)
                        // commandCount counts permission requests. Starting at 0, requests happen
                        // at counts 0, 1, 2 and 3, and each successful request stores count+1, so
                        // from 4 on the method returns early; by then the notification has already
                        // been posted.
                        val commandCount =
                            SpUtil.getInt(MainApp.app(), "self_notification_req_count", 0)
                        if (commandCount > 3) {
                            return
                        }
                        // The request runs on the main thread because it launches an
                        // activity-based permission screen.
                        Handler(Looper.getMainLooper()).post {
                            recordPermissionRequest(
                                commandCount
                            )
                        }
                    }
                } else {
                    // Without the overlay option the message only goes to the shade and is counted
                    // as a message-centre event.
                    notificationManager.notify(notificationId, notification)
                    AnalyticsManager.getInstance().reportEvent(
                        "fm_message_center",
                        notificationData.messageId
                    )
                }
            }
        } else {
            // Default-level messages are never shown as a popup or window, only posted and
            // counted.
            notificationManager.notify(notificationId, notification)
            AnalyticsManager.getInstance().reportEvent(
                "fm_message_center",
                notificationData.messageId
            )
        }
    }

    companion object {
        /**
         * The ids are public so other code can refer to the channels; the channel names are what
         * the user sees in system notification settings.
         */
        val highChannelId = "self_channel_h"
        val lowChannelId = "self_channel_l"
        private val highChannelName = "self_notification_h"
        private val lowChannelName = "self_notification_l"

        // Asks for the overlay permission and counts how often it was requested
        private fun recordPermissionRequest(commandCount: Int) {
            // A live top activity is needed to launch the permission screen. When there is none,
            // or it is closing, nothing is asked and the count is not raised, so the attempt does
            // not use up one of the allowed requests.
            val activity = AppLaunchState.topActivity() ?: return
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            DeviceUtils.requestOverlayPermission(activity)
            SpUtil.putInt(
                MainApp.app(),
                "self_notification_req_count",
                commandCount + 1
            )
        }

        /**
         * Builds a full-width overlay 80 dp high from self_control_notification, fills it with the
         * instance's title, content and cover, and shows it under the tag "top".
         */
        private fun showFloatWindow(notification: SelfNotification) {
            val view = LayoutInflater.from(MainApp.app())
                .inflate(R.layout.self_control_notification, null, false)
            val builder = FloatWindow.Builder(view)
            builder.setWidth(DeviceUtils.getScreenWidth(MainApp.app()))
            builder.setHeight(DeviceUtils.dp2px(80))
            val mTitle = builder.getView()?.findViewById<TextView>(R.id.title)
            mTitle?.text = notification.title
            val mContent = builder.getView()?.findViewById<TextView>(R.id.content)
            mContent?.text = notification.content
            val mContentImg = builder.getView()?.findViewById<ImageView>(R.id.contentImg)
            // The image view is GONE when cover is empty and VISIBLE with the decoded file
            // otherwise.
            if (!TextUtils.isEmpty(notification.cover)) {
                mContentImg?.visibility = View.VISIBLE
                mContentImg?.setImageBitmap(BitmapFactory.decodeFile(notification.cover))
            } else {
                mContentImg?.visibility = View.GONE
            }

            AnalyticsManager.getInstance().reportEvent(
                "fm_desktop_pop",
                notification.notificationData.messageId
            )

            FloatWindow.show(
                MainApp.app(),
                "top",
                builder,
                18,
                0,
                20,
                250,
                4000
            )

            // A tap launches the transit activity directly with selfLevel 4, then dismisses the
            // window by the same "top" tag it was shown under.
            FloatWindow.setOnClickListener { _, _ ->
                Log.d("FloatWindow-_NOTIFICATION", "点击了-悬浮框，进行处理")
                MainApp.app().startActivity(
                    notification.buildIntent(
                        Uri.parse(notification.notificationData.nextUrl),
                        4
                    )
                )
                FloatWindow.dismiss("top")
                true
            }
        }
    }
}
