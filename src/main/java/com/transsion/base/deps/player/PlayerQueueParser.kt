/*
 * Rebuilds a play queue from cached page JSON. parseSubjectPage walks each section of a page and
 * gathers its entries into Subjects through collectContentItems, collectBannerItems and
 * parseSubject. It then picks the section and start index for the current sound.
 * findPlaylistInStore runs it in strict mode over every stored section page in the MMKV store,
 * while other callers can pass a title for looser matching. Matched Subjects are copied into
 * PlayerSubjects and returned with the start index as an OperateSectionContext.
 */
package com.transsion.base.deps.player

import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import com.transsion.base.common.data.bean.Album
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.PlayerSubject
import initializers.LazyInitializer
import org.json.JSONArray
import org.json.JSONObject

object PlayerQueueParser {

    /**
     * Created on first access through LazyInitializer; findPlaylistInStore reads the value as an
     * MMKV store.
     */
    @JvmField
    val playerMmkvLazy = lazy(LazyInitializer(26))

    /**
     * Only the fields assigned here are carried over; any other PlayerSubject property keeps its
     * default.
     */
    fun toPlayerSubject(subject: Subject): PlayerSubject = PlayerSubject().apply {
        subjectId = subject.subjectId
        subjectType = subject.subjectType
        title = subject.title
        cover = subject.cover
        author = subject.author
        uploader = subject.uploader
        favInfo = subject.favInfo
        belongToAlbum = subject.belongToAlbum
        resources = subject.resources
        releaseDate = subject.releaseDate
        description = subject.description
        duration = subject.duration
        genre = subject.genre
        tags = subject.tags
        tag = subject.tag
        ops = subject.ops
        hasResource = subject.hasResource
        playCnt = subject.playCnt
    }

    /**
     * Find stored playlist that contains the currently played item.
     */
    fun findPlaylistInStore(
        soundId: String,
        albumId: String,
        playlistId: String?
    ): OperateSectionContext? {
        // The cast throws if the lazy value is not an MMKV instance.
        val playerMmkv = playerMmkvLazy.value as MMKV
        // Section pages live under keys starting with sub_operation_prefix_. Keys starting with
        // sub_operation_prefix_version share that prefix and are excluded. A null key array
        // becomes an empty list.
        val storedKeys = playerMmkv.allKeys()
            .orEmpty()
            .filter { !it.isNullOrEmpty() && it.startsWith("sub_operation_prefix_") && !it.startsWith(
                "sub_operation_prefix_version") }
        if (storedKeys.isEmpty()) return null
        // Keys are tried in allKeys order, and the first page that gives a strict match is
        // returned without reading the rest.
        for (key in storedKeys) {
            // A missing value decodes to null and is skipped. A stored value that is not a JSON
            // object makes parseSubjectPage throw JSONException.
            val json = playerMmkv.decodeString(key).orEmpty()
            if (json.isEmpty()) continue
            // With strict set and no title, only a section whose id equals playlistId can be
            // returned.
            parseSubjectPage(
                json = json,
                currentSoundId = soundId,
                albumId = albumId,
                playlistId = playlistId,
                strict = true
            )?.let { return it }
        }
        return null
    }

    /**
     * 从页面JSON的items数据构建播放列表
     *
     * 支持的contentItem类型：
     * - ALBUM: 专辑，标记hasResource=false
     * - RECOMMEND_CONTENT: 推荐列表，将所有 recommendItems 中的 sound 加入列表
     * - EPISODE: 有声剧单集
     * - RADIO: 电台
     * - 其他类型: 读取 sound 字段
     */
    fun parseSubjectPage(
        json: String,
        currentSoundId: String,
        title: String? = null,
        albumId: String,
        playlistId: String?,
        strict: Boolean = false
    ): OperateSectionContext? {
        // Throws JSONException if json is not a JSON object; a page without an items array gives
        // null.
        val jsonObject = JSONObject(json)
        val itemsArray = jsonObject.optJSONArray("items") ?: return null
        // Holds the first section that contains the current sound, for use when no section matches
        // by id or title.
        var fallback: OperateSectionContext? = null
        // repeat takes an inline lambda, so a plain return inside it ends parseSubjectPage at
        // once, while return@repeat only moves on to the next section.
        repeat(itemsArray.length()) { i ->
                val item = itemsArray.optJSONObject(i) ?: return@repeat
                val itemId = item.optString("id", "")
                val itemTitle = item.optString("title", "")
                // Entries are collected in a fixed order: contentItems, subjects, feedsSubject,
                // rankings, banner items, customData items, then radioFavList. Queue indices
                // follow that order.
                val subjects = ArrayList<Subject>()
                val contentItems = item.optJSONArray("contentItems")
                    ?.let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it) } }
                    .orEmpty()
                contentItems.forEach { contentItem -> collectContentItems(contentItem, subjects) }
                // subjects and rankings entries are parsed directly as Subjects, with no
                // contentType dispatch.
                item.optJSONArray("subjects")
                    ?.let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it) } }
                    ?.forEach { obj -> parseSubject(obj)?.let { subjects.add(it) } }
                item.optJSONObject("feedsSubject")?.let { feedsSubject ->
                    collectContentItems(feedsSubject, subjects)
                }
                item.optJSONArray("rankings")
                    ?.let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it) } }
                    ?.forEach { ranking -> parseSubject(ranking)?.let { subjects.add(it) } }
                // Entries in banner.items and customData.items are unwrapped through their
                // contentInfo object before dispatch.
                item.optJSONObject("banner")?.optJSONArray("items")
                    ?.let { bannerItems -> collectBannerItems(bannerItems, subjects) }
                item.optJSONObject("customData")?.optJSONArray("items")
                    ?.let { customItems -> collectBannerItems(customItems, subjects) }
                item.optJSONArray("radioFavList")
                    ?.let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it) } }
                    ?.forEach { radioItem -> collectContentItems(radioItem, subjects) }

                if (subjects.isEmpty()) return@repeat
                val startIndex = subjects.indexOfFirst { it.subjectId == currentSoundId }
                // A null or empty playlistId never matches by id, so a strict call then returns
                // null.
                val shouldMatchId =
                    !playlistId.isNullOrEmpty() && itemId == playlistId
                val shouldMatchTitle = !title.isNullOrEmpty() && itemTitle == title
                // Sections that do not match by id are skipped in strict mode. Otherwise, a title
                // match returns at once, and a section that only contains the sound is remembered
                // as the fallback.
                if (!shouldMatchId) {
                    if (!strict) {
                        if (shouldMatchTitle) {
                            // Uses the same start index rule as the id branch below.
                            val finalIndex = if (startIndex >= 0) {
                                startIndex
                            } else if (albumId.isNotEmpty()) {
                                subjects.indexOfFirst { subject ->
                                    subject.subjectId == albumId ||
                                            subject.belongToAlbum?.albumId == albumId
                                }.let { if (it >= 0) it else 0 }
                            } else {
                                0
                            }
                            val playerSubjects = subjects.mapTo(ArrayList()) { toPlayerSubject(it) }
                            return OperateSectionContext(finalIndex, playerSubjects)
                        }
                        if (startIndex >= 0) {
                            val playerSubjects = subjects.mapTo(ArrayList()) { toPlayerSubject(it) }
                            val match = OperateSectionContext(startIndex, playerSubjects)
                            // The earliest section containing the sound is kept; later ones do not
                            // replace it.
                            if (fallback == null) {
                                fallback = match
                            }
                        }
                    }
                    return@repeat
                }
                // The current sound's position wins. Otherwise the first entry whose id or
                // belongToAlbum id equals albumId is used, else 0. Example: entries [s1, s2 in
                // album a9] with currentSoundId s5 and albumId a9 give 1; with an empty albumId
                // they give 0.
                val finalIndex = if (startIndex >= 0) {
                    startIndex
                } else if (albumId.isNotEmpty()) {
                    subjects.indexOfFirst { subject ->
                        subject.subjectId == albumId ||
                                subject.belongToAlbum?.albumId == albumId
                    }.let { if (it >= 0) it else 0 }
                } else {
                    0
                }
                val playerSubjects = subjects.mapTo(ArrayList()) { toPlayerSubject(it) }
                return OperateSectionContext(finalIndex, playerSubjects)
            }
        // Reached only when no section matched by id or title. The result is null in strict mode
        // or when no section held the sound.
        return fallback
    }

    /**
     * Entries that are not objects or lack contentInfo are skipped.
     */
    fun collectBannerItems(bannerItems: JSONArray, subjects: ArrayList<Subject>) {
        for (i in 0 until bannerItems.length()) {
            val bannerObj = bannerItems.optJSONObject(i) ?: continue
            val contentInfo = bannerObj.optJSONObject("contentInfo") ?: continue
            collectContentItems(contentInfo, subjects)
        }
    }

    fun collectContentItems(contentItem: JSONObject, subjects: ArrayList<Subject>) {
        // A missing or unrecognised contentType goes to the else branch, which reads the sound
        // object the same way EPISODE and RADIO do.
        when (contentItem.optString("contentType", "")) {
            "RECOMMEND_CONTENT" -> {
                // Every sound across all recommend groups and their recommendItems is added in
                // order. Groups or items missing the array or the sound object are skipped.
                val recommendList = contentItem.optJSONArray("recommend") ?: return
                for (j in 0 until recommendList.length()) {
                    val recommendObj = recommendList.optJSONObject(j) ?: continue
                    val recommendItems = recommendObj.optJSONArray("recommendItems") ?: continue
                    for (k in 0 until recommendItems.length()) {
                        val recommendItem = recommendItems.optJSONObject(k) ?: continue
                        val soundObj = recommendItem.optJSONObject("sound") ?: continue
                        parseSubject(soundObj)?.let { subjects.add(it) }
                    }
                }
            }

            "EPISODE" -> {
                val soundObj = contentItem.optJSONObject("sound") ?: return
                parseSubject(soundObj)?.let { subjects.add(it) }
            }

            "ALBUM" -> {
                val albumObj = contentItem.optJSONObject("album") ?: return
                val albumStr: String = albumObj.toString()
                // If Gson fails, or the album has no albumId, the album adds nothing to the queue.
                val albumData: Album? = runCatching {
                    GsonUtils.fromJson(albumStr, Album::class.java)
                }.getOrNull()
                if (albumData == null) return
                val albumId = albumData.albumId.orEmpty()
                if (albumId.isEmpty()) return
                // The album itself becomes a queue entry with subjectType 1, empty audio and radio
                // lists and hasResource false. It has no playable sound, but its self-referencing
                // belongToAlbum lets the albumId lookup in parseSubjectPage land on it. soundNum
                // is parsed from text, and a non-numeric value gives null.
                val albumSubject = Subject().apply {
                    subjectId = albumId
                    subjectType = 1
                    title = albumData.title
                    cover = albumData.cover
                    ops = albumData.ops
                    // 将专辑自身信息填入 belongToAlbum
                    belongToAlbum = BelongToAlbum(
                        albumId = albumId,
                        title = albumData.title,
                        subjectType = 1,
                        cover = albumData.cover,
                        soundNum = albumData.soundNum?.toIntOrNull()
                    )
                    resources = Resource(audioList = ArrayList(), radioList = ArrayList())
                    hasResource = false
                }
                subjects.add(albumSubject)
            }

            "RADIO" -> {
                val soundObj = contentItem.optJSONObject("sound") ?: return
                parseSubject(soundObj)?.let { subjects.add(it) }
            }

            else -> {
                val soundObj = contentItem.optJSONObject("sound") ?: return
                parseSubject(soundObj)?.let { subjects.add(it) }
            }
        }
    }

    /** 将 JSON 转为 Subject，解析失败时返回 null */
    fun parseSubject(obj: JSONObject): Subject? {
        // Every exception from Gson is caught, not only syntax errors, so an entry with mismatched
        // field types is silently left out of the queue.
        return try {
            GsonUtils.fromJson(obj.toString(), Subject::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
