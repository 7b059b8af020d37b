/*
 * Receives media-button broadcasts and turns each key press into a playback command. Pause, play
 * and stop go straight to the controller held by PlaybackHolder, while next and previous are
 * handed to the MediaSessionManager singleton. Any exception while handling the intent is caught
 * and logged, so it never escapes onReceive.
 */
package com.transsion.player.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import app.factory.PlaybackHolder

class MusicIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An exception thrown by any command is logged in onFailure instead of being propagated
        // out of the receiver.
        runCatching {
            // Intents with any other action are ignored.
            when (intent.action) {
                Intent.ACTION_MEDIA_BUTTON -> {
                    (intent.extras?.get(Intent.EXTRA_KEY_EVENT) as? KeyEvent)?.run {
                        "MusicIntentReceiver --> onReceive --> 接收到通知点击事件, = $this, $keyCode".logCat()
                        // Only the down event of a press runs the command.
                        if (action != KeyEvent.ACTION_DOWN) return@run
                        // Other key codes do nothing, and a null controller or player makes pause,
                        // play and stop do nothing.
                        when (keyCode) {
                            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                                PlaybackHolder.controller?.pause()
                            }
                            KeyEvent.KEYCODE_MEDIA_STOP -> {
                                // Stops the underlying player and resets its state flags
                                PlaybackHolder.controller?.let { controller ->
                                    controller.player?.let { player ->
                                        Log.e("ORExoPlayer", "stop    ")
                                        player.stop()
                                    }
                                }
                            }
                            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                                // Next and previous are passed as lambdas to execute rather than
                                // called on the controller here.
                                MediaSessionManager.getInstance().execute { it.playNext() }
                            }
                            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                                MediaSessionManager.getInstance().execute { it.playPrev() }
                            }
                            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                                PlaybackHolder.controller?.play()
                            }
                        }
                    }
                }
            }
        }.onFailure {
            "MusicIntentReceiver --> onReceive --> 接收到通知点击事件 --- it = $it".log()
        }
    }
}
