/*
 * Media browser service that owns the MediaSessionCompat, the player notification channel and two
 * receivers, and manages binding to an external FM radio service. onCreate sets up the channel,
 * then the session and its token, then the screen receiver, and onDestroy undoes each of them. The
 * FM service is bound when updateRemoteBinding sees a short media id or when ScreenStateReceiver
 * asks for a rebind on screen off. It is unbound on a long media id, on screen on, or on destroy.
 * remoteBound and screenReceiverRegistered record what onDestroy must undo.
 */
package com.transsion.audio.floating.mediasession

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import androidx.room.FmServiceConnection
import app.support.AppLogUtils
import androidx.media.MediaBrowserServiceCompat.BrowserRoot as ReportingTask
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.internal.util.MusicChannelHelper
import com.dorverix.utils.PlatformUtils
import com.transsion.player.R
import com.transsion.player.mediasession.MediaItem
import command.CommandDispatcher
import notification.NotificationChannelHelper
import sysprop.SystemPropertiesUtils

class MediaService : MediaBrowserServiceCompat() {
    companion object {
        /**
         * Returns true when ro.board.platform contains "sp"; an unset property falls back to
         * "none", which gives false.
         */
        fun isSprdPlatform(): Boolean {
            val platform = SystemPropertiesUtils.get("ro.board.platform", "none")
            AppLogUtils.log("MediaService", "isSprdPlatform() = " + platform.contains("sp"), false)
            return SystemPropertiesUtils.get("ro.board.platform", "none").contains("sp")
        }
    }

    /**
     * Only updateRemoteBinding sets this, so screen-driven binds leave it unchanged.
     */
    var remoteBound = false

    var screenReceiver: ScreenStateReceiver? = null

    var screenReceiverRegistered = false

    private var notificationReceiver: MusicNotificationBroadcastReceiver? = null

    private var mediaSession: MediaSessionCompat? = null

    /**
     * Every client, whatever its package or uid, is accepted with the same root id and no extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: android.os.Bundle?): ReportingTask {
        return ReportingTask("lookr_media_service_id", null)
    }

    /**
     * Sends null for every parent id, so subscribers get no media items.
     */
    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<android.support.v4.media.MediaBrowserCompat.MediaItem>>) {
        result.sendResult(null)
    }


    override fun onCreate() {
        super.onCreate()
        initNotificationChannel()
        initMediaSessionCompat()

        // The receiver is built once and reused, and the registered flag keeps it from being
        // registered twice.
        if(screenReceiver==null){
            screenReceiver = ScreenStateReceiver(serviceImpl = this)
        }
        if (!screenReceiverRegistered) {
            baseContext?.run {
                IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                }.also {
                    // From API 33, registration goes through BroadcastCompat.registerBroadcast;
                    // older releases use the plain registerReceiver.
                    if (Build.VERSION.SDK_INT >= 33) {
                        BroadcastCompat.registerBroadcast(baseContext, screenReceiver, it)
                    } else {
                        registerReceiver(screenReceiver, it)
                    }
                    screenReceiverRegistered = true
                    AppLogUtils.log("MediaService", "FMRadioFragment register screen receiver", true)
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("m_session", "MediaService --> onDestroy() --> 服务销毁的时候停止通知")
        // The notification receiver was registered on the application context, so it is
        // unregistered there. The screen receiver below was registered on baseContext and is
        // unregistered on it.
        notificationReceiver?.let { Utils.getApp().unregisterReceiver(it) }
        notificationReceiver = null
        mediaSession?.release()
        mediaSession = null
        // Unbinds only when updateRemoteBinding left a binding recorded.
        if (remoteBound) {
            remoteBound = false
            unBindFmService()
        }
        baseContext?.run {
            if (screenReceiverRegistered) {
                unregisterReceiver(screenReceiver)
                screenReceiverRegistered = false
                AppLogUtils.log(
                    "MediaService",
                    "FMRadioFragment unregister screen receiver",
                    true
                )
            }
        }

    }

    /**
     * Creates the player notification channel and listens for the notification delete intent.
     */
    private fun initNotificationChannel() {
        val notificationManager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sdkInt = Build.VERSION.SDK_INT
        // The channel is created only from API 26, while the delete receiver is registered on
        // every API level.
        if (sdkInt >= 26) {
            NotificationChannelHelper.prepareChannel()
            val channel = MusicChannelHelper.D(Utils.getApp().getString(R.string.player_notification_name))
            MusicChannelHelper.o(channel)
            MusicChannelHelper.C(channel)
            notificationManager.createNotificationChannel(channel)
        }
        val notificationReceiver = MusicNotificationBroadcastReceiver()
        this.notificationReceiver = notificationReceiver
        // This action matches the one MusicNotificationBroadcastReceiver handles when the
        // notification is dismissed.
        val deleteFilter = IntentFilter("com.tmroom.gogo.player.player.mediasession.NotificationUtil.DeleteIntent")
        if (sdkInt >= 33) {
            BroadcastCompat.registerBroadcast(Utils.getApp(), notificationReceiver, deleteFilter)
        } else {
            Utils.getApp().registerReceiver(notificationReceiver, deleteFilter)
        }
    }

    /**
     * 初始化 mediaSessionCompat
     */
    private fun initMediaSessionCompat() {
        // If any step throws, the assignment never happens and mediaSession stays null, though the
        // session may already be active and its token already set on the service.
        runCatching {
            mediaSession = MediaSessionCompat(this, "lookr_media_service_id").apply {
                isActive = true
                PlaybackStateCompat.Builder()
                    .setActions(823L)
                    .build()
                    .let {
                        setPlaybackState(it)
                    }
                // GlobalAudioPlayer receives the transport commands, and the null handler makes
                // its callbacks run on the calling thread's looper.
                GlobalAudioPlayer(this, this@MediaService).let {
                    setCallback(it, null)
                }
                setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
                // Publishing the token here lets connecting MediaBrowserCompat clients build
                // controllers from it, as ConnectionCallbackTask does.
                this@MediaService.sessionToken = sessionToken
                val intent = Intent(this@MediaService, MusicIntentReceiver::class.java)
                // Uses request code 1 with FLAG_UPDATE_CURRENT. API 31 and later require an
                // explicit mutability flag, so FLAG_MUTABLE is added there.
                val pendingIntent = PendingIntent.getBroadcast(
                    this@MediaService,
                    1,
                    intent,
                    if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                setMediaButtonReceiver(pendingIntent)
            }
        }.onFailure {
            Log.e("m_session", "MediaService --> initMediaSessionCompat() --> it = $it")
        }
    }

    val serviceConnection = FmServiceConnection(this, 1)

    /**
     * The SPRD class name stays when PlatformUtils.isSprd is true or a check throws; otherwise
     * isMtk picks the Mtk or the Qcom class.
     */
    fun bindFmService(bindAgain: Boolean) {
        var componentClassName = "com.android.fmradio.FmServiceSPRD"
        val intent = Intent()
        try {
            if(PlatformUtils.isSprd.not()){
                if(PlatformUtils.isMtk){
                    componentClassName = "com.android.fmradio.FmServiceMtk"
                }else{
                    componentClassName = "com.android.fmradio.FmServiceQcom"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        intent.component = ComponentName("com.transsion.fmradio", componentClassName)
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        // Example: on API 30 with isSprdPlatform true, bindAgain false binds nothing, while the
        // screen-off path passes true and binds.
        if ( Build.VERSION.SDK_INT <= 30 && isSprdPlatform() && bindAgain.not()) {
            // On older SPRD platforms the service is bound only when asked to bind again.
        } else {
            try {
                // BIND_AUTO_CREATE starts the service if needed, and BIND_IMPORTANT marks it as
                // important to this client. Exceptions are logged, not thrown.
                val result: Boolean = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
                AppLogUtils.log("MediaService", "bindService $componentClassName ok = $result", true)
            } catch (e: Exception) {
                AppLogUtils.logErrorThrowable(e, "MediaService", true, "bindService error")
            }
        }
    }


    /**
     * Unbinding a connection that is not bound throws, and the exception is caught and logged
     * here.
     */
    fun unBindFmService() {
        try {
            unbindService(serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogUtils.logErrorThrowable(e, "MediaService", true, "unbindService error")
        }
    }

    fun updateRemoteBinding(mediaItem: MediaItem?) {
        // A mediaId shorter than 7 characters binds once, and one longer than 7 unbinds once.
        // Example: a 5-character id with remoteBound false binds, and a 10-character id with
        // remoteBound true unbinds. A null id, or one of exactly 7 characters, changes nothing.
        if (!remoteBound && mediaItem?.mediaId != null && (mediaItem.mediaId?.length ?: 0) < 7) {
            remoteBound = true
            AppLogUtils.log(
                "MediaService",
                "bindRemoteService: " + mediaItem.mediaId,
                true
            )
            // remoteBound is already true even if bindFmService(false) skips the bind under its
            // platform rule.
            bindFmService(false)
        } else if (remoteBound && mediaItem?.mediaId != null && (mediaItem.mediaId?.length ?: 0) > 7) {
            remoteBound = false
            AppLogUtils.log(
                "MediaService",
                "unbindRemoteService: " + mediaItem.mediaId,
                true
            )
            unBindFmService()
            if (Build.VERSION.SDK_INT <= 32) {
                ContentValues().apply {
                    put("p_cmd_id", 1)
                }.also {
                    CommandDispatcher.dispatchCommand(it)
                }
            }
        }
    }
}
