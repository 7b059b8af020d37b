/*
 * Turns a scene's cached entries into the pages a swipe player shows, and reports which page holds
 * the item being opened. A subclass supplies only getSceneCacheDatas. parseSceneDataAudio and
 * parseSceneDataRadio each call it once, filter the entries by album flag and subjectType, and
 * wrap each kept entry in a SwipePageModel. The companion extension turns a history record into a
 * PlayerSubject, which the history providers then convert into cache data.
 */
package com.transsion.fm.appplayer.data.sub

import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SourceType
import com.transsion.fm.appplayer.model.SwipePageModel
import app.registry3.HistoryRecord
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

abstract class BaseSceneDataProvider {
    companion object {
        /**
         * Copies the record's fields onto a new PlayerSubject. The cover is built only when
         * coverUrl is non-null and non-empty; otherwise it stays unset. belongToAlbum is set only
         * when albumTitle is non-null, and its album cover likewise needs a non-empty albumCover.
         */
        fun HistoryRecord.toPlayerSubject(): PlayerSubject {
            val subject = PlayerSubject(progress = progress)
            subject.subjectId = subjectId
            subject.subjectType = subjectType
            subject.title = title
            subject.duration = duration
            subject.genre = genre
            subject.ops = ops
            subject.cover =
                coverUrl?.takeIf { it.isNotEmpty() }?.let { Cover(null, null, null, coverUrl, null, thumbnail, averageHueLight) }
            albumTitle?.let {
                subject.belongToAlbum = BelongToAlbum(
                    albumId,
                    it,
                    ep,
                    albumCover?.takeIf { url -> url.isNotEmpty() }?.let { Cover(null, null, null, albumCover, null, null) },
                    albumCount
                )
            }
            return subject
        }
    }

    /**
     * Returning null or an empty list makes both parse methods return null.
     */
    abstract suspend fun getSceneCacheDatas(): List<SceneCacheData>?

    open suspend fun parseSceneDataAudio(audioId: String): Pair<Int, List<SwipePageModel>>? {
        // Keeps album entries and non-album entries with subjectType "1", and makes one page per
        // kept entry. The first value returned is the page index of the page holding audioId; it
        // stays 0 when no page matches.
        val datas = getSceneCacheDatas() ?: return null
        if (datas.isEmpty()) return null
        val allData = ArrayList<SwipePageModel>()
        // Ref.IntRef is a mutable int box that the forEach lambdas write into. If audioId appears
        // in several entries, the last match wins.
        val position = Ref.IntRef()
        datas.forEach {
            if (it.isAlbum) {
                val subjectsIndex = Ref.IntRef()
                it.playerSubjects.forEachIndexed { index, subject ->
                    if (subject.subjectId == audioId) {
                        // Read before the add, so allData.size is the index this page will get.
                        // Example: entries [album A with audioId at episode 2, single B] give
                        // position 0 and A's page index 2.
                        position.element = allData.size
                        subjectsIndex.element = index
                    }
                }
                allData.add(
                    SwipePageModel(
                        sourceType = SourceType.AUDIO,
                        sceneType = SceneType.AUDIO,
                        sceneId = it.cacheId,
                        isAlbum = true,
                        playerSubjects = CopyOnWriteArrayList(it.playerSubjects),
                        index = subjectsIndex.element
                    )
                )
            } else if (it.subjectType == "1") {
                // Only the first subject is used. An entry with no subjects gets no page and does
                // not shift later positions.
                val subject = it.playerSubjects.getOrNull(0) ?: return@forEach
                if (subject.subjectId == audioId) {
                    position.element = allData.size
                }
                val audioAlbum = arrayListOf(subject)
                allData.add(
                    SwipePageModel(
                        sourceType = SourceType.AUDIO,
                        sceneType = SceneType.AUDIO,
                        sceneId = subject.subjectId ?: "",
                        isAlbum = false,
                        playerSubjects = CopyOnWriteArrayList(audioAlbum),
                        index = 0
                    )
                )
            }
        }
        // A non-empty source whose entries all fail the filters also yields null.
        if (allData.isEmpty()) return null
        return Pair(position.element, allData)
    }

    /**
     * Same shape as the audio path, but keeps only non-album entries with subjectType "2", one
     * RADIO page each, built from the first subject. Example: entries [album, radio r1, radio r2]
     * with radioId r2 give pages [r1, r2] and position 1.
     */
    open suspend fun parseSceneDataRadio(radioId: String): Pair<Int, List<SwipePageModel>>? {
        val datas = getSceneCacheDatas() ?: return null
        if (datas.isEmpty()) return null
        val allData = ArrayList<SwipePageModel>()
        val position = Ref.IntRef()
        datas.forEach {
            if (it.isAlbum || it.subjectType != "2") return@forEach
            val subject = it.playerSubjects.getOrNull(0) ?: return@forEach
            if (subject.subjectId == radioId) {
                position.element = allData.size
            }
            val audioAlbum = arrayListOf(subject)
            allData.add(
                SwipePageModel(
                    sourceType = SourceType.RADIO,
                    sceneType = SceneType.RADIO,
                    sceneId = subject.subjectId ?: "",
                    isAlbum = false,
                    playerSubjects = CopyOnWriteArrayList(audioAlbum),
                    index = 0
                )
            )
        }
        if (allData.isEmpty()) return null
        return Pair(position.element, allData)
    }
}
