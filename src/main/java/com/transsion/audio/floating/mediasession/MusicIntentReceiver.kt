/*
 * Turns media button broadcasts, which the session's media button PendingIntent targets, into
 * calls on FloatingViewManager. Stop releases the player, pause pauses it, and both show the
 * paused state. Play resumes the player, and next or previous go through playbackCallback.
 */
package com.transsion.audio.floating.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.transsion.audio.floating.floatingview.FloatingViewManager

class MusicIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Failures while handling a media button are ignored.
        runCatching {
            when (intent.action) {
                Intent.ACTION_MEDIA_BUTTON -> {
                    // A missing extra, or one that is not a KeyEvent, gives null, and nothing
                    // runs.
                    val keyEvent = intent.extras?.get(Intent.EXTRA_KEY_EVENT) as? KeyEvent
                    keyEvent?.run {
                        // Only the down event of a press runs the command.
                        if (this.action != KeyEvent.ACTION_DOWN) return@run
                        // Key codes not listed here, such as the play/pause toggle, are ignored.
                        when (this.keyCode) {
                            KeyEvent.KEYCODE_MEDIA_STOP -> {
                                // Stop releases the player rather than pausing it, then shows the
                                // paused state.
                                FloatingViewManager.player?.release()
                                FloatingViewManager.pause()
                            }
                            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                                // SkipCallback gets 0 for next and 1 for previous, and a null
                                // playbackCallback skips the call.
                                FloatingViewManager.playbackCallback?.skipToNext(SkipCallback(0))
                            }
                            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                                FloatingViewManager.playbackCallback?.skipToPrevious(SkipCallback(1))
                            }
                            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                                // With a null player, only the manager's play state changes.
                                FloatingViewManager.player?.play()
                                FloatingViewManager.play()
                            }
                            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                                FloatingViewManager.player?.pause()
                                FloatingViewManager.pause()

                            }
                        }
                    }
                }
            }
        }
    }
}
