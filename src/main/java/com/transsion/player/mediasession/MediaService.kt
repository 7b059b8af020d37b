/*
 * Media browser service that publishes a single MediaSessionCompat. onCreate registers the music
 * notification channel on API 26 and above and a receiver for the notification delete action. It
 * then builds the session, publishes its token and attaches a media-button PendingIntent. Browsers
 * get a fixed root with no children. onDestroy unregisters the receiver and releases the session;
 * both are kept in fields for that.
 */
package com.transsion.player.mediasession

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.media.MediaBrowserServiceCompat

import androidx.media.MediaBrowserServiceCompat.BrowserRoot as ReportingTask

import com.blankj.utilcode.util.CommonUtils
import com.google.android.gms.ads.internal.util.MusicChannelHelper
import com.transsion.audio.floating.mediasession.NotificationHelper
import com.transsion.player.R

import notification.NotificationChannelHelper

/**
 *  媒体发布 Service
 */
class MediaService : MediaBrowserServiceCompat() {

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private var notificationReceiver: MusicNotificationBroadcastReceiver? = null

    private var mediaSession: MediaSessionCompat? = null

    /**
     * Every caller gets the same root id with no extras; no package or uid check is made here.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: android.os.Bundle?) = ReportingTask("media_service_id", null)

    /**
     * Sends a null list, so browsing clients never receive any items.
     */
    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<android.support.v4.media.MediaBrowserCompat.MediaItem>>) = result.sendResult(null)

    override fun onCreate() {
        super.onCreate()
        val msg = "${MediaService::class.java.simpleName} --> initNotificationChannel() --> 初始化 通知的 渠道"

        val notificationManager: NotificationManager =
            CommonUtils.f()?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager//通知管理器

        // Notification channels exist only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(notificationManager) {
                NotificationChannelHelper.prepareChannel()
                // The channel title comes from the player_notification_name string resource; the
                // channel goes through the two MusicChannelHelper calls before it is registered.
                val channel = NotificationHelper.createMusicChannel(
                    CommonUtils.f().getString(R.string.player_notification_name)
                )

                MusicChannelHelper.o(channel)
                MusicChannelHelper.C(channel)
                createNotificationChannel(channel)
            }

        }


        // Listens for the notification delete action; the receiver is stored before registration
        // so onDestroy can always find it.
        val intentFilter = IntentFilter("com.transsion.player.mediasession.NotificationUtil.DeleteIntent")
        val receiver = MusicNotificationBroadcastReceiver().also { notificationReceiver = it }
        // From API 33 registration goes through NotificationHelper, while older versions use the
        // plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationHelper.registerPlayerReceiver(CommonUtils.f(), receiver, intentFilter)
        } else {
            //noinspection UnspecifiedRegisterReceiverFlag
            CommonUtils.f().registerReceiver(receiver, intentFilter)
        }


        // Runs last, after the channel and receiver are set up; it swallows its own failures, so
        // onCreate still completes.
        initMediaSessionCompat()
    }


    override fun onDestroy() {
        // Cleanup order: super first, then receiver, then session. Nulling each field stops a
        // repeated call from unregistering or releasing twice.
        super.onDestroy()
        Log.e("m_log", "MediaService --> onDestroy() --> 服务销毁的时候停止通知")
        notificationReceiver?.let { CommonUtils.f().unregisterReceiver(it) }
        notificationReceiver = null
        mediaSession?.release()
        mediaSession = null
    }

    /**
     * Any Throwable is caught and logged, so a failure leaves the service running without a
     * session. If the failure happens before sessionToken is assigned, no token is published.
     */
    private fun initMediaSessionCompat() {
        try {
            val mediaSessionIml = MediaSessionCompat(this, "media_service_id")
            mediaSession = mediaSessionIml
            // Activating the session lets it receive transport commands and media buttons.
            mediaSessionIml.isActive = true

            // The list is empty, so the apply block below adds no custom actions.
            val state = ArrayList<PlaybackStateCompat.CustomAction>()
            // Starts at STATE_NONE with position 0 and speed 0. It advertises five actions:
            // play/pause, pause, play, stop and seek.
            mediaSessionIml.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
                    .setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_SEEK_TO
                    )
                    .apply { state.forEach { addCustomAction(it) } }
                    .build()
            )


            //设置 处理各种事件的handler
            mediaSessionIml.setCallback(
                OfflineAdRequestTask(mediaSessionIml, this)
                , null
            )

            // Publishing the token lets connected browsers, such as MediaBrowserConnector's, build
            // a controller for this session.
            sessionToken = mediaSessionIml.sessionToken
            // Explicit intent, so media-button broadcasts reach only MusicIntentReceiver.
            val mediaButtonIntent =
                Intent(this, MusicIntentReceiver::class.java)

            // Request code 1 identifies this PendingIntent. From API 31 an explicit mutability
            // flag is required, so FLAG_MUTABLE is used there, letting the system fill in the media
            // button action and key event, and FLAG_UPDATE_CURRENT below it.
            val broadcast = PendingIntent.getBroadcast(
                this,
                1,
                mediaButtonIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            // Registers the PendingIntent as the session's media button receiver, the broadcast
            // target for media-button key events.
            mediaSessionIml.setMediaButtonReceiver(broadcast)
        } catch (it: Throwable) {
            // Logs only; no retry is attempted.
            Log.e("m_log", "MediaService --> initMediaSessionCompat() --> it = $it")
        }
    }
}
