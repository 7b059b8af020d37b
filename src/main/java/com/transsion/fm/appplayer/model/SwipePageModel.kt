/*
 * Holds one swipeable group of player subjects, either an album or a subject list, with a cursor
 * into it. The secondary constructors map loader arguments onto the primary constructor. The
 * accessors read the subject at curSubItemIndex, and updateSubject merges fresh data into a
 * matching entry. The previous-group and next-group flags only take effect for AUDIO sources.
 * subItems is a CopyOnWriteArrayList and isLoading an AtomicBoolean, while the other fields are
 * plain vars.
 */
package com.transsion.fm.appplayer.model

import androidx.annotation.Keep

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SourceType

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

@Keep
data class SwipePageModel(
    val sourceType: SourceType,
    var sceneType: SceneType,
    var id: String,
    var isAlbum: Boolean = false,
    val subItems: CopyOnWriteArrayList<PlayerSubject>,
    var curSubItemIndex: Int = 0,
    var isPreloadReady: Boolean = false,
    val isLoading: AtomicBoolean = AtomicBoolean(false),
    var isSelected: Boolean = false,//是否切换到了本组
) {
    /** A group built by the scene loaders: sourceId is the album id when inDqHdAlbum, else the subject id. */
    constructor(
        sourceType: SourceType,
        sceneType: SceneType,
        sourceId: String,
        inDqHdAlbum: Boolean,
        subjects: CopyOnWriteArrayList<PlayerSubject>,
        curIndex: Int
    ) : this(
        sourceType = sourceType,
        sceneType = sceneType,
        id = sourceId,
        isAlbum = inDqHdAlbum,
        subItems = subjects,
        curSubItemIndex = curIndex
    )

    /** A subject group (not an album) as the radio loaders build it, positioned at position. */
    constructor(
        sourceType: SourceType,
        sceneType: SceneType,
        id: String,
        subjectList: CopyOnWriteArrayList<PlayerSubject>,
        position: Int
    ) : this(
        sourceType = sourceType,
        sceneType = sceneType,
        id = id,
        isAlbum = false,
        subItems = subjectList,
        curSubItemIndex = position
    )

    // 是否还有更多上一组
    private var mHasPrevMore = true

    /**
     * Backing flag for hasNextMore; it starts true, like mHasPrevMore.
     */
    private var mHasNextMore = true

    /**
     * The setter stores any value, but the getter returns false unless sourceType is AUDIO, so a
     * non-AUDIO group never reports a following group even after being set to true.
     */
    var hasNextMore: Boolean
        get() {
            return if (sourceType == SourceType.AUDIO) mHasNextMore else false
        }
        set(value) {
            mHasNextMore = value
        }

    /**
     * Same rule as hasNextMore: only AUDIO groups report the stored value, and all other groups
     * report false.
     */
    var hasPrevMore: Boolean
        get() {
            return if (sourceType == SourceType.AUDIO) mHasPrevMore else false
        }
        set(value) {
            mHasPrevMore = value
        }

    fun albumId(): String? {
        // An album group's id is the album id; otherwise use the current subject's album, or null
        // when the index is out of range or the subject has no album.
        return if (isAlbum) id else subItems.getOrNull(curSubItemIndex)?.belongToAlbum?.albumId
    }

    fun curEp(): Int {
        // Falls back to episode 1 when there is no current subject, or its album or episode is
        // null.
        return subItems.getOrNull(curSubItemIndex)?.belongToAlbum?.ep ?: 1
    }

    fun currentSubject(): PlayerSubject? {
        return subItems.getOrNull(curSubItemIndex)
    }

    /**
     * With 3 subjects, index 1 has a next and index 2 does not; an index past the end also gives
     * false.
     */
    fun hasNext() = curSubItemIndex + 1 < subItems.size

    fun hasPrev() = curSubItemIndex > 0

    /**
     * Merges a refreshed subject into the entry with the same subjectId. It returns without change
     * if the incoming id is null or no entry matches. Non-null incoming fields overwrite the old
     * ones, and null fields keep the old value.
     */
    fun updateSubject(playerSubject: PlayerSubject) {
        val subjectId = (playerSubject.subjectId ?: return)
        val subject = subItems.firstOrNull { it.subjectId == subjectId } ?: return
        // The group's identity follows the incoming subject: a missing or empty album id makes
        // this a subject group keyed by subjectId, even if it was an album before.
        val albumId = playerSubject.belongToAlbum?.albumId ?: ""
        isAlbum = albumId.isNotEmpty()
        id = if (isAlbum) albumId else subjectId
        subject.subjectId = playerSubject.subjectId ?: subject.subjectId
        subject.subjectType = playerSubject.subjectType ?: subject.subjectType
        subject.title = playerSubject.title ?: subject.title
        subject.countryName = playerSubject.countryName ?: subject.countryName
        subject.cover = playerSubject.cover ?: subject.cover
        subject.author = playerSubject.author ?: subject.author
        subject.uploader = playerSubject.uploader ?: subject.uploader
        subject.favInfo = playerSubject.favInfo ?: subject.favInfo
        subject.belongToAlbum = playerSubject.belongToAlbum ?: subject.belongToAlbum
        if (!subject.isLocalSource) // 本地来源保留原有资源信息
            subject.resources = playerSubject.resources ?: subject.resources
        subject.releaseDate = playerSubject.releaseDate ?: subject.releaseDate
        subject.description = playerSubject.description ?: subject.description
        subject.duration = playerSubject.duration ?: subject.duration
        subject.genres = playerSubject.genres ?: subject.genres
        subject.tags = playerSubject.tags ?: subject.tags
        subject.imdbRate = playerSubject.imdbRate ?: subject.imdbRate
        subject.language = playerSubject.language ?: subject.language
        subject.hasResource = playerSubject.hasResource ?: subject.hasResource
        subject.playCnt = playerSubject.playCnt ?: subject.playCnt
        subject.ops = playerSubject.ops ?: subject.ops
        // isLocal is copied as is, unlike the null-checked fields above.
        subject.isLocal = playerSubject.isLocal
    }
}
