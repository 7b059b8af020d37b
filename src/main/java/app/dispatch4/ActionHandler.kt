/*
 * Handles several unrelated UI callbacks in one class, choosing the behaviour by the integer
 * `kind` and casting `target` to whatever that branch expects. onResult either forwards a
 * picked-audio result to a voice handler or, acting for SelectAudioActivity, turns a picked
 * content Uri into an AudioEntity with a cached local copy and returns it. onAction either runs an
 * ActionHolder action or starts a guarded player reload. The two onItemClick overloads share
 * itemClick, which serves an option-picker dialog, the Highlights list or the related-content
 * list.
 */
package app.dispatch4

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult

import adapter.ItemAdapter
import quickadapter.QuickListAdapter
import app.analytics4.AnalyticsReporter
import app.utils.AppUtils2
import detail.ActionHolder
import listener.AdapterCallback
import listener.AdapterListener
import app.support.AppLogUtils
import logging.TransportLog
import player.PlayerTrigger
import app.radio.related.HighlightsAdapter
import app.radio.related.RelatedContentAdapter
import app.radio.report.RadioDetailReport
import transport.ResponseParser
import util.ListUtils

import com.blankj.utilcode.util.GsonUtils
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.cloud.sdk.commonutil.util.ResultCallback
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.google.firebase.encoders.EncodingException
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.RadioStorage
import com.transsion.base.deps.selector.audio.AudioEntity
import com.transsion.base.deps.selector.audio.SelectAudioActivity
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.PlayerUtilsKt
import com.transsion.fm.appplayer.SwipeListenerAdapter
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog
import com.transsion.fm.ugc.publish.voice.UgcVoiceEventHandler

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Each method picks its branch from `kind` alone, so `target` must have the type that branch casts
 * it to; a mismatch fails with ClassCastException only when the callback fires. The same instance
 * is also called through every interface it implements, so a `kind` with no match in a method
 * falls into that method's else branch.
 */
class ActionHandler(
    val target: Any,
    val kind: Int,
) : ResultCallback,
    AdapterListener, AdapterCallback, QuickListAdapter.OnItemClick {
    /**
     * The parameter type depends on `kind`: an ActivityResult for kind 11, otherwise a nullable
     * Uri from a content picker.
     */
    override fun onResult(uri: Any?) {
        val target = this.target
        when (kind) {
            11 -> {
                val result = uri as ActivityResult
                // 10030 is the same code that the other branch passes to setResult, so results
                // with any other code, such as a cancelled pick, are ignored.
                if (result.resultCode == 10030) {
                    val data: Intent? = result.data
                    // If the extra is missing, the handler still receives null; if `tertiary` is
                    // null, nothing is invoked.
                    val path = data?.getParcelableExtra<AudioEntity>("key_audio_result")
                    ((target as SdkTaskHolder).tertiary as UgcVoiceEventHandler?)?.invoke(
                        path,
                    )
                }
            }
            else -> {
                // A null Uri means nothing was picked, so the activity finishes without calling
                // setResult.
                val res = uri as Uri?
                val context = target as SelectAudioActivity
                if (res == null) {
                    context.finish()
                } else {
                    // 3. 提取文件信息
                    val audioEntity = AudioEntity().apply {
                        this.uri = res
                    }
                    // A null cursor leaves title and size unset; `use` closes the cursor even if
                    // reading throws.
                    context.contentResolver.query(res, null, null, null, null)?.use { cursor ->
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        // Only the first row is read. getColumnIndex returns -1 when a column is
                        // absent, which the two `>= 0` checks skip.
                        if (cursor.moveToFirst()) {
                            if (nameIndex >= 0) {
                                audioEntity.title = cursor.getString(nameIndex)
                            }
                            if (sizeIndex >= 0) {
                                audioEntity.size = cursor.getLong(sizeIndex)
                            }
                        }
                    }
                    // A null MIME type becomes "", so the duration probe is skipped for unknown
                    // types as well as non-audio ones.
                    val mimeType = context.contentResolver.getType(res) ?: ""
                    if (mimeType.contains("audio")) {
                        // 用MediaMetadataRetriever解析时长
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(context, res)
                            val duration =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // A missing duration key gives 0. A non-numeric string throws
                            // NumberFormatException, which the catch logs, and durationMs keeps
                            // its prior value.
                            val durationMs = duration?.toLong() ?: 0
                            audioEntity.durationMs = durationMs
                        } catch (e: Exception) {
                            AppLogUtils.logWarning(
                                "SelectAudioActivity",
                                "setDataSource failed, uri=$res ${e.message}",
                                true
                            )
                        } finally {
                            // Releasing in finally frees the retriever even when setDataSource or
                            // parsing throws.
                            retriever.release()
                        }
                    }
                    // 1. 生成目标文件
                    val displayName = (audioEntity.title ?: "").substringAfterLast('/')
                    // The cache name is the current time in milliseconds, "_", then the title's
                    // last path segment. For example, title "music/song.mp3" yields
                    // "<millis>_song.mp3", and a null title yields a name ending in "_".
                    val outputFile = File(
                        context.cacheDir,
                        "${System.currentTimeMillis()}_$displayName",
                    )
                    // 2. 文件复制
                    context.contentResolver.openInputStream(res)?.use { inputStream ->
                        FileOutputStream(outputFile).use { outputStream ->
                            AppUtils2.copyStream(inputStream, outputStream, DEFAULT_BUFFER_SIZE)
                        }
                    }
                    val localPath = outputFile.absolutePath
                    audioEntity.localPath = localPath
                    val resultIntent = Intent()
                    resultIntent.putExtra("key_audio_result", audioEntity)
                    // setResult must come before finish for the caller to receive the intent
                    // carrying the entity and its local path.
                    context.setResult(10030, resultIntent)
                    context.finish()
                }
            }
        }
    }

    /**
     * kind 5 runs the holder's optional action; any other kind treats the target as a
     * PlayerTrigger.
     */
    override fun onAction() {
        when (kind) {
            5 -> {
                val target = this.target as ActionHolder
                target.action?.invoke()
            }
            else -> {
                val target = this.target as PlayerTrigger
                // `triggered` is set even when a load is already running, because the loading
                // check comes after it.
                target.triggered = true
                ((target.listener as SwipeListenerAdapter).activity.playerVM as BasePlayerViewModel).run {
                    // The `loading` flag keeps repeated triggers from starting overlapping loads.
                    // `loadFinished` is cleared before loadData so the new load starts from an
                    // unfinished state.
                    if (!loading) {
                        loading = true
                        loadFinished = false
                        loadData()
                    }
                }
            }
        }
    }

    /**
     * Clicks from an ItemAdapter take the same path as Highlights clicks, differing only by
     * `kind`.
     */
    override fun onItemClick(
        adapter: ItemAdapter,
        view: View,
        position: Int,
    ) = itemClick(position)

    /** The Highlights list is a [QuickListAdapter]; its row clicks take the same branches. */
    override fun onItemClick(adapter: QuickListAdapter<*>, view: View, position: Int) = itemClick(position)

    /**
     * Dispatches row clicks by `kind`: 4 for the option dialog, 8 for Highlights, and anything
     * else for related content.
     */
    private fun itemClick(position: Int) {
        val target = this.target
        when (kind) {
            4 -> {
                (target as UGCOptionPickerDialog).run {
                    // The selected option text comes from the adapter items at `position`; a
                    // missing adapter or a null item yields "".
                    onOptionSelected?.invoke(
                        optionAdapter?.let { ListUtils.itemAt(position, it.items) as String? } ?: "",
                    )
                    AnalyticsReporter.reportClick(
                        "/me/album_create",
                        hashMapOf(
                            "dialog_name" to "/me/album_category",
                        ),
                    )
                    // The click is reported before the dialog is dismissed.
                    // dismissAllowingStateLoss does not throw if the host has already saved its
                    // state.
                    dismissAllowingStateLoss()
                }
            }
            8 -> {
                // 点击 Highlights 内容
                if (position >= 0) {
                    val target = target as HighlightsAdapter
                    if (position < target.itemCount) {
                        val item = target.items[position]
                        RadioDetailReport.reportClick(
                            "item",
                            "overview",
                            "HIGHLIGHTS",
                            position,
                            item,
                            recommendBy = "1",
                            subjectId = item.entranceSubjectId
                        )
                        // Exposure reporting is held off for 300 ms after the click; a click at
                        // time T sets the limit to T + 300.
                        target.suppressExposureUntil = System.currentTimeMillis() + 300L
                        val clickedId = item.id
                        // Rows are refreshed only when the playing id changes. An index of -1 (no
                        // previous id, or an id no longer listed) is passed to setSuppressedPositions
                        // unchanged but skipped for notifyItemChanged.
                        if (clickedId != target.playingSoundId) {
                            val oldId = target.playingSoundId
                            target.playingSoundId = clickedId
                            // Example: if the old playing id sits at index 2 and the clicked id at
                            // index 5, setSuppressedPositions(2, 5) is called and rows 2 and 5 are
                            // rebound.
                            val oldIdx = oldId?.let { id -> target.items.indexOfFirst { it.id == id } } ?: -1
                            val newIdx = target.items.indexOfFirst { it.id == clickedId }
                            target.setSuppressedPositions(oldIdx, newIdx)
                            oldIdx.takeIf { it >= 0 }?.let { target.notifyItemChanged(it) }
                            newIdx.takeIf { it >= 0 }?.let { target.notifyItemChanged(it) }
                        }
                        // An item with a subject is played directly. Otherwise its id is played as
                        // an album subject with an empty album id, and a blank id stops here after
                        // the report and highlight update have already run.
                        val subject = item.subject
                        if (subject != null) {
                            PlayNavigator.playSubject(
                                subject,
                                from = "radio_detail",
                                sceneParams = SceneParams(
                                    scene = "scene_none",
                                    verticalEnabled = true,
                                    horizontalEnabled = true,
                                    recommendEnabled = true,
                                    horizontalLoop = false,
                                    horizontalOverflow = true
                                )
                            )
                        } else {
                            val contentId = item.id.takeIf { it.isNotBlank() } ?: return
                            val contentType = item.type
                            PlayNavigator.playAlbum(
                                subjectId = contentId,
                                albumId = "",
                                from = "radio_detail",
                                sceneParams = SceneParams(
                                    scene = "scene_none",
                                    verticalEnabled = true,
                                    horizontalEnabled = true,
                                    recommendEnabled = true,
                                    horizontalLoop = false,
                                    horizontalOverflow = true
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // The related subjects are written to the MMKV player cache before the position is
                // validated, so every click, even an out-of-range one, rewrites that cache. Items
                // without `content.sound` are left out.
                val arrayList = arrayListOf<Subject>()
                val adapter = target as RelatedContentAdapter
                adapter.items.forEach {
                    it.content?.sound?.let { Subject ->
                        arrayList.add(Subject)
                    }
                }
                val jsonSubject = GsonUtils.toJson(arrayList)
                (RadioStorage.playerCache.value as com.tencent.mmkv.MMKV).putString(RadioStorage.radioRelatedKey, jsonSubject)

                // Invalid positions return only after the cache write above.
                if (position < 0 || position >= adapter.items.size) return
                val item = adapter.items[position]
                RadioDetailReport.reportClick(
                    "item", "overview", "RELATED",
                    position, item, subjectId = item.entranceSubjectId
                )
                // An item without content is reported but neither updates the switch list nor
                // plays.
                val content = item.content ?: return
                val contentType = content.contentType

                // 收集所有 related 内容作为切播列表
                val relatedList = adapter.items.mapNotNull { it.content }.mapNotNull { PlayerUtilsKt.toPlaylist(it) }
                AppUtils2.radioDetailRelatedList = relatedList

                // Only the RADIO, ALBUM and EPISODE types start playback; any other type ends
                // after reporting and list updates.
                if (contentType == ContentType.RADIO.value) {
                    val sound = content.sound ?: return
                    // A radio sound needs a non-blank subjectId to be played.
                    if (sound.subjectId.isNullOrBlank()) return
                    val subjectJson = GsonUtils.toJson(sound)
                    (adapter.lazyHelper as radio.RadioPlayer?)?.play(
                        subjectJson,
                        sound.ops ?: "",
                        "radio_related",
                        SceneParams(
                            scene = "scene_radio_detail_related",
                            verticalEnabled = true, horizontalEnabled = true,
                            recommendEnabled = true, horizontalLoop = false,
                            horizontalOverflow = true
                        )
                    )
                } else if (contentType == ContentType.ALBUM.value) {
                    // A missing album id returns from itemClick while the arguments are being
                    // evaluated, so playAlbum is never called.
                    com.transsion.base.deps.utils.PlayNavigator.playAlbum(
                        subjectId = "",
                        albumId = content.album?.albumId ?: return,
                        ops = content.album?.ops.orEmpty(),
                        from = "radio_detail",
                        sceneParams = SceneParams(
                            scene = "scene_radio_detail_related",
                            verticalEnabled = true, horizontalEnabled = true,
                            recommendEnabled = true, horizontalLoop = false,
                            horizontalOverflow = true
                        )
                    )
                } else if (contentType == ContentType.EPISODE.value) {
                    // Unlike the RADIO branch, this passes content.sound without a null or
                    // subjectId check.
                    com.transsion.base.deps.utils.PlayNavigator.playSubject(
                        subject = content.sound,
                        from = "radio_detail",
                        sceneParams = SceneParams(
                            scene = "scene_radio_detail_related",
                            verticalEnabled = true, horizontalEnabled = true,
                            recommendEnabled = true, horizontalLoop = false,
                            horizontalOverflow = true
                        )
                    )
                }
            }
        }
    }
}
