package com.transsion.base.deps.player

import app.audio.AudioMediaItem
import com.transsion.base.deps.player.data.LongValueCache
import com.transsion.fm.history.HistoryServiceImpl
import history.HistoryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AppLogUtils
import app.player5.MediaSource

object GlobalAudioPlayer {

    private const val TAG = "FM/GlobalAudioPlayer"

    private val historyService by AppService(HistoryService::class.java)

    enum class PlayerCallbackState {
        NONE,
        SET_DATA_SOURCE,
        LOADING_BEGIN,
        ON_START,
        ON_PAUSE,
        ON_COMPLETE,
        ON_ERROR
    }

    enum class AudioPlayResult {
        RELAYED,
        PROMOTED,
        PREPARING,
        IGNORED
    }

    enum class RadioPlayResult {
        RELAYED,
        PROMOTED,
        PREPARING,
        IGNORED
    }

    /**
     * Resumes playback from the cached progress when it is usable, otherwise from the history
     * record. It only ever seeks forward, so a position already past the stored point is kept.
     */
    private suspend fun fetchHistory(
        item: AudioMediaItem?, mediaSource: MediaSource
    ) {
        val subjectId = item?.subjectId.orEmpty()
        val duration = item?.duration ?: 0L
        // The locally cached progress wins when it lies within the item's duration.
        val cacheHistoryTime = LongValueCache.getLong(subjectId)
        // A missing, non-positive or too-large cached value goes to history instead. With a
        // duration of 0 every cached value fails, e.g. cache 5000 against duration 0.
        if (cacheHistoryTime == null || cacheHistoryTime <= 0L || cacheHistoryTime >= duration) {
            val historyRecord = (historyService as HistoryServiceImpl?)?.findHistory(subjectId)
            if (historyRecord != null) {
                AppLogUtils.logError("history", "id:$subjectId get progress: ${historyRecord.d}", false)
                val historyDuration = historyRecord.e ?: 0L
                // The record's e is the preferred length for the near-end check, then the item
                // duration, then 0 if neither is positive.
                val resumeDuration = when {
                    historyDuration > 0L -> historyDuration
                    duration > 0L -> duration
                    else -> 0L
                }
                if (!isNearEnd(historyRecord.d, resumeDuration)) {
                    // The position is read and the seek is made in one Main block, so the
                    // comparison uses the position current at seek time.
                    withContext(Dispatchers.Main) {
                        val currentPos = player?.getCurrentPosition() ?: 0L
                        // An equal or earlier target would rewind playback that has already moved
                        // past it.
                        if (historyRecord.d <= currentPos) {
                            AppLogUtils.logError(
                                TAG,
                                "[fetchHistory] skipHistorySeek subjectId=$subjectId history=${historyRecord.d} current=$currentPos reason=behind_current",
                                false
                            )
                            return@withContext
                        }
                        AppLogUtils.logError(
                            TAG,
                            "[fetchHistory] applyHistorySeek subjectId=$subjectId url=${mediaSource.url} target=${historyRecord.d} current=$currentPos",
                            false
                        )
                        player?.seekTo(historyRecord.d)
                    }
                }
            }
            // The cached value was rejected on this path, so it is never sought to, whether or not
            // a record was found.
            return
        }
        if (isNearEnd(cacheHistoryTime, duration)) {
            return
        }
        withContext(Dispatchers.Main) {
            val currentPos = player?.getCurrentPosition() ?: 0L
            if (cacheHistoryTime <= currentPos) {
                AppLogUtils.logError(
                    TAG,
                    "[fetchHistory] skipCacheSeek subjectId=$subjectId history=$cacheHistoryTime current=$currentPos reason=behind_current",
                    false
                )
                return@withContext
            }
            AppLogUtils.logError(
                TAG,
                "[fetchHistory] applyCacheSeek subjectId=$subjectId url=${mediaSource.url} target=$cacheHistoryTime current=$currentPos",
                false
            )
            player?.seekTo(cacheHistoryTime)
        }
    }

}
