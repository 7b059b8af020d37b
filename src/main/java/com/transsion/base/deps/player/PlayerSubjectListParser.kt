/*
 * Builds a listen-now queue from page JSON. Each section in items adds at most one PlayerSubject,
 * taken from its first subject with a subjectId or else its first contentItems sound. Album info
 * comes from a contentItems album when the chosen subject has none. The queue is returned with the
 * index of the current subject as a ListenNowResult. The result is null when the page has no
 * items, no section yields a subject, or the current subject is not in the queue.
 */
package com.transsion.base.deps.player

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.Album
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.PlayerSubject
import initializers.LazyInitializer
import org.json.JSONObject

object PlayerSubjectListParser {

    @JvmField
    val lazyValue = lazy(LazyInitializer(25))

    /**
     * Throws JSONException when jsonString is not a JSON object.
     */
    fun parseSubjectList(jsonString: String, currentSubjectId: String): ListenNowResult? {
        val jsonObject = JSONObject(jsonString)
        val itemsArray = jsonObject.optJSONArray("items") ?: return null

        val validSubjects = ArrayList<PlayerSubject>()

        for (i in 0 until itemsArray.length()) {
            val item = itemsArray.optJSONObject(i) ?: continue
            val subjectsArray = item.optJSONArray("subjects")

            // The first subject with an id decides, else the first sound; a failed parse gives null
            val baseSubject: Subject? = run {
                // A failed parse of the chosen subject does not fall back to contentItems; the
                // section then adds nothing.
                if (subjectsArray != null) {
                    for (j in 0 until subjectsArray.length()) {
                        val subjectObj = subjectsArray.optJSONObject(j) ?: continue
                        if (subjectObj.optString("subjectId", "").isNotEmpty()) {
                            return@run try {
                                val json: String = subjectObj.toString()
                                GsonUtils.fromJson(json, Subject::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }
                }

                val contentItems = item.optJSONArray("contentItems")
                if (contentItems != null) {
                    for (k in 0 until contentItems.length()) {
                        // Entries that are not objects or have no sound are skipped, and the first
                        // sound found is used without checking its id.
                        val contentItem = contentItems.optJSONObject(k)
                        val soundObj = contentItem?.optJSONObject("sound")
                        if (soundObj != null) {
                            return@run try {
                                val json: String = soundObj.toString()
                                GsonUtils.fromJson(json, Subject::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }
                }
                null
            }

            if (baseSubject != null) {
                // The subject's own album info wins; contentItems albums are searched only when it
                // is null.
                var parsedAlbum: BelongToAlbum? = baseSubject.belongToAlbum

                if (parsedAlbum == null) {
                    val contentItems = item.optJSONArray("contentItems")
                    if (contentItems != null) {
                        for (k in 0 until contentItems.length()) {
                            val contentItem = contentItems.optJSONObject(k)
                            val albumObj = contentItem?.optJSONObject("album")
                            if (albumObj != null) {
                                val albumStr: String = albumObj.toString()
                                val albumData: Album? = runCatching {
                                    GsonUtils.fromJson(albumStr, Album::class.java)
                                }.getOrNull()

                                // The first album that Gson parses is used, and a failed parse
                                // moves on to the next contentItem. subjectType stays null, and
                                // soundNum becomes null when not numeric; for example, "12" gives
                                // 12 and "12a" gives null.
                                if (albumData != null) {
                                    parsedAlbum = BelongToAlbum(
                                        albumId = albumData.albumId,
                                        title = albumData.title,
                                        subjectType = null,
                                        cover = albumData.cover,
                                        soundNum = albumData.soundNum?.toIntOrNull()
                                    )
                                    break
                                }
                            }
                        }
                    }
                }

                val playerSubject = PlayerSubject().apply {
                    subjectId = baseSubject.subjectId
                    subjectType = baseSubject.subjectType
                    title = baseSubject.title
                    cover = baseSubject.cover
                    author = baseSubject.author
                    uploader = baseSubject.uploader
                    favInfo = baseSubject.favInfo
                    // parsedAlbum starts as the subject's own belongToAlbum, so the subject keeps
                    // its album when it has one and otherwise takes the one found above.
                    belongToAlbum = parsedAlbum ?: baseSubject.belongToAlbum
                    resources = baseSubject.resources
                    releaseDate = baseSubject.releaseDate
                    description = baseSubject.description
                    duration = baseSubject.duration
                    genre = baseSubject.genre
                    tags = baseSubject.tags
                    tag = baseSubject.tag
                    ops = baseSubject.ops
                    hasResource = baseSubject.hasResource
                    playCnt = baseSubject.playCnt
                }
                validSubjects.add(playerSubject)
            }
        }

        if (validSubjects.isEmpty()) return null

        // The index is into validSubjects, which skips sections with no usable subject. Sections
        // [A, none, C] with currentSubjectId C give index 1. If several entries share the id, the
        // first wins.
        val targetIndex = validSubjects.indexOfFirst { it.subjectId == currentSubjectId }
        // The result is null when the current subject is not in the queue, rather than a queue
        // starting at 0.
        if (targetIndex < 0) return null

        return ListenNowResult(targetIndex, validSubjects)
    }
}
