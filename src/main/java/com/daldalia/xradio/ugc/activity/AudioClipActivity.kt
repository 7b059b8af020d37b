package com.daldalia.xradio.ugc.activity

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.TextView
import com.daldalia.audio.waveformview.WaveFormView
import com.lzy.okgo.model.Progress
import com.daldalia.xradio.R
import java.io.File
import unnamed.AnalyticsManager
import unnamed.AnimAssetCopier
import unnamed.ApiResponse
import unnamed.BgmItem
import unnamed.FileUtils
import unnamed.JsonConverter
import unnamed.TypeHelper
import unnamed.ViewIds
import unnamed.WaveFormCallback
import unnamed.dm0

class AudioClipActivity {

    /**
     * Waveform callback that keeps the activity's play state, time labels and highlighted range in
     * step with playback; times are in milliseconds.
     */
    class PlaybackListener(private val activity: AudioClipActivity) : WaveFormCallback {
        override fun onPositionChanged(milsSeconds: Float, isBgm: Boolean, playTimeDuration: Long, clickByManual: Boolean) {
            activity.playingBgm = isBgm
            activity.updatePlayState()
            var byManual = clickByManual
            if (!isBgm) {
                // When playTarget is 0 and the player is already running, a manual click counts as
                // automatic, so the cursor is not moved under playback.
                if (activity.playTarget == 0 && activity.player != null && activity.player!!.isPlaying()) {
                    byManual = false
                }

                val commands = activity.offsetHelper.commands
                // With no commands the whole clip, 0 to playTimeDuration, is the range; a time at
                // or below 0, or at or past the end, changes nothing.
                if (commands.isEmpty()) {
                    if (milsSeconds > 0f && milsSeconds < playTimeDuration) {
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(0, playTimeDuration)
                    }
                    return
                }

                // The checks below expect commands ordered by startPos and pick the span between
                // neighbouring starts that holds startPos.
                val startPos = activity.offsetHelper.positionFromTime(milsSeconds.toLong())
                // Before the first command the span is 0 to its start, and a manual click snaps
                // the cursor to 0.
                if (startPos > 0 && startPos < commands[0].startPos) {
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(0, commands[0].startPos)
                    if (byManual) activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = 0
                    return
                } else if (startPos > commands[commands.size - 1].startPos && milsSeconds < playTimeDuration) {
                    val endSec = activity.offsetHelper.positionFromTime(playTimeDuration)
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(commands[commands.size - 1].startPos, endSec)
                    if (byManual) activity.findViewById<WaveFormView>(ViewIds.waveFormView).position =
                        activity.offsetHelper.timeFromPosition(commands[commands.size - 1].startPos)
                    return
                }

                // The first command starting after startPos closes the span: starts 100, 300, 600
                // and startPos 450 give 300 to 600. If i is 0 here, startPos is at or below 0 and
                // nothing is set.
                for (i in commands.indices) {
                    if (startPos >= commands[i].startPos) continue
                    if (i != 0) {
                        val previous = commands[i - 1]
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(previous.startPos, commands[i].startPos)
                        if (byManual) activity.findViewById<WaveFormView>(ViewIds.waveFormView).position =
                            activity.offsetHelper.timeFromPosition(previous.startPos)
                    }
                    return
                }
            } else {
                activity.findViewById<WaveFormView>(ViewIds.waveFormView).q()
            }
        }

        override fun onPlayStopped() {
            AnalyticsManager.getInstance().stopPlayback()
        }

        override fun onVolumeChanged() {
            activity.updateVolumeVisibility()
        }

        /**
         * Unless processing, each update queues a MSG_GET_POSITION 70 ms later; the handler drops
         * older pending ones, so only the latest fires.
         */
        override fun onTimeUpdate(pos: Long, total: Long) {
            val current = activity.formatTimeStatic(pos)
            val totalTime = activity.formatTimeStatic(total)
            activity.findViewById<TextView>(ViewIds.currentTimeTv).text = current
            activity.findViewById<TextView>(ViewIds.totalTimeTv).text = totalTime
            if (!activity.processing) {
                val msg = activity.handler.obtainMessage(PlayHandler.MSG_GET_POSITION, pos.toFloat())
                activity.handler.sendMessageDelayed(msg, 70L)
            }
        }

        override fun onSeek(pos: Long) {
            // The check is == 3, so only the third seek shows the guide and later seeks here do
            // not repeat it.
            activity.tempProgress = activity.tempProgress + 1
            if (activity.tempProgress == 3) {
                activity.showScaleGuide()
            }
        }
    }

    /**
     * Download callback for a BGM file. On success it records the file in a JSON list in the UGC
     * directory. All three callbacks are optional.
     */
    class DownloadCallback(
        private val fileName: String,
        private val activity: AudioClipActivity,
        private val bgmName: String,
        private val onSuccessCallback: ((String) -> Unit)?,
        private val onErrorCallback: ((String) -> Unit)?,
        private val onProgressCallback: ((Progress) -> Unit)?,
        destDir: String
    ) : dm0(destDir, fileName) {

        override fun downloadProgress(progress: Progress) {
            super.downloadProgress(progress)
            onProgressCallback?.invoke(progress)
        }

        override fun onError(response: ApiResponse<File>) {
            super.onError(response)
            onErrorCallback?.invoke(activity.getString(R.string.fail_download))
        }

        /**
         * Read, append, write: existing entries are kept and the new one is added, so a repeated
         * download adds a second entry with the same name.
         */
        override fun onSuccess(response: ApiResponse<File>) {
            val absolutePath = response.body.absolutePath
            val configFile = File(activity.getUgcDirStatic(), "Download_Bgm_Config_File.json")
            // A new file reads back as empty, so the list starts empty instead of being parsed.
            if (!configFile.exists()) configFile.createNewFile()
            val converter = JsonConverter()
            val content = FileUtils.readFile(configFile.absolutePath)
            val existingBgms = mutableListOf<BgmItem>()
            if (!TextUtils.isEmpty(content)) {
                existingBgms.addAll(converter.fromJson(content, TypeHelper.of(ArrayList::class.java, BgmItem::class.java).build()))
            }
            existingBgms.add(BgmItem(bgmName, absolutePath))
            AnimAssetCopier.writeText(configFile, converter.toJson(existingBgms))
            onSuccessCallback?.invoke(absolutePath)
        }
    }

    /**
     * Polls playback on the given looper and moves the waveform cursor and time labels; positions
     * are in milliseconds.
     */
    class PlayHandler(private val activity: AudioClipActivity, looper: Looper) : Handler(looper) {
        /**
         * Set by MSG_SEEK and cleared by the next MSG_PRE_VIDEO_PLAY.
         */
        private var seekPending: Boolean = false
        /**
         * Number of polls allowed while the player is not playing; reset to 3 each time
         * MSG_PRE_VIDEO_PLAY runs.
         */
        private var retryCount = 3

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Computed once per message and used by the branches that set the total-time label.
            val duration = activity.formatTimeStatic(activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration)
            when (msg.what) {
                MSG_PRE_VIDEO_PLAY -> {
                    val player = msg.obj as MediaPlayer
                    if (seekPending) {
                        // After a seek, a cursor within 100 ms of the end restarts playback from 0
                        // instead of seeking to the end.
                        if (kotlin.math.abs(activity.findViewById<WaveFormView>(ViewIds.waveFormView).position -
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration) < 100
                        ) {
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = 0
                        }
                        seekPending = false
                    }
                    player.seekTo(activity.findViewById<WaveFormView>(ViewIds.waveFormView).position.toInt())
                    if (player.isPlaying) {
                        // Polls every 20 ms while the player is playing.
                        val next = obtainMessage(MSG_NEXT_VIDEO_PLAY)
                        next.obj = player
                        sendMessageDelayed(next, 20L)
                    }
                    retryCount = 3
                }
                MSG_NEXT_VIDEO_PLAY -> {
                    val player = msg.obj as MediaPlayer
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = player.currentPosition.toLong()
                    activity.findViewById<TextView>(ViewIds.currentTimeTv).text = activity.formatTimeStatic(
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).position
                    )
                    activity.findViewById<TextView>(ViewIds.totalTimeTv).text = duration
                    if (!activity.processing) {
                        val msgLive = obtainMessage(PlayHandler.MSG_GET_POSITION,
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).position.toFloat())
                        sendMessageDelayed(msgLive, 70L)
                    }
                    if (player.isPlaying) {
                        val next = obtainMessage(MSG_NEXT_VIDEO_PLAY)
                        next.obj = player
                        sendMessageDelayed(next, 20L)
                    } else {
                        // Once playback stops, polling runs two more ticks (3 to 2, 1, then 0
                        // stops) to pick up the final position.
                        retryCount--
                        if (retryCount > 0) {
                            val next = obtainMessage(MSG_NEXT_VIDEO_PLAY)
                            next.obj = player
                            sendMessageDelayed(next, 20L)
                        }
                    }
                }
                MSG_GET_POSITION -> {
                    // Drops older queued MSG_GET_POSITION so a burst from time updates collapses
                    // into this one.
                    removeMessages(MSG_GET_POSITION)
                    if (!activity.processing) {
                        val pos = msg.obj as Float
                        val callback = activity.findViewById<WaveFormView>(ViewIds.waveFormView).callback
                        callback?.onPositionChanged(pos, false, activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration)
                        // Only arg1 == 1 also moves the cursor; the messages sent from
                        // onTimeUpdate and MSG_NEXT_VIDEO_PLAY leave arg1 at 0.
                        if (msg.arg1 == 1) {
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = pos.toLong()
                        }
                    }
                }
                MSG_SEEK -> {
                    // Repeated seeks collapse into one. 30 ms later MSG_END_PLAY puts the cursor
                    // at the end, and seekPending lets the next pre-play restart from 0.
                    removeMessages(MSG_SEEK)
                    seekPending = true
                    sendEmptyMessageDelayed(PlayHandler.MSG_END_PLAY, 30L)
                }
                MSG_END_PLAY -> {
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).position =
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration
                    activity.findViewById<TextView>(ViewIds.currentTimeTv).text = activity.formatTimeStatic(
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).position
                    )
                    activity.findViewById<TextView>(ViewIds.totalTimeTv).text = duration
                }
            }
        }

        companion object {
            const val MSG_PRE_VIDEO_PLAY = 1
            const val MSG_NEXT_VIDEO_PLAY = 2
            const val MSG_GET_POSITION = 3
            const val MSG_SEEK = 4
            const val MSG_END_PLAY = 5
        }
    }
}
