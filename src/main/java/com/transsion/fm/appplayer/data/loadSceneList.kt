/*
 * Resolves the player's page list for a launch scene. The scene string in SceneParams selects a
 * provider that is passed to parseSceneDataAudio, and the result goes straight to the callback.
 * Two scenes instead build a single page from a shared list held by AppUtils2: "scene_system_ui"
 * reads auxiliarySceneList and "scene_floating_view" reads reservedSceneList, keeping only entries
 * with subjectType 1. Unknown scenes are logged and answered with null, as is any thrown error.
 */
package com.transsion.fm.appplayer.data

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SourceType
import com.transsion.fm.appplayer.data.sub.SceneHistoryCollectionDataProvider
import com.transsion.fm.appplayer.data.sub.SceneHistoryEpDataProvider
import com.transsion.fm.appplayer.data.sub.SceneCacheDataProvider as SceneHistoryRadioDataProvider
import com.transsion.fm.appplayer.data.sub.SceneTypeProvider
import com.transsion.fm.appplayer.data.sub.parseSceneDataAudio
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.api.SceneParams
import app.support.AppLogUtils
import utils.AppUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 场景化列表
 */
suspend fun AudioDataProvider.getSceneList(
    sceneParams: SceneParams,
    subjectId: String,
    albumId: String,
    callback: (Pair<Int, List<SwipePageModel>>?) -> Unit
) {
    try {
        // Scene strings are matched exactly; any string not listed here falls through to the else
        // branch.
        when (sceneParams.scene) {
            "scene_player" -> {
                // parseSceneDataAudio receives the chosen provider plus subjectId, and its Pair
                // result is forwarded unchanged, null included.
                callback(parseSceneDataAudio(SceneTypeProvider.PLAYER, subjectId))
            }

            "scene_discover_sub" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.DISCOVER_SUB, subjectId))
            }

            "scene_category_detail" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.CATEGORY_DETAIL, subjectId))
            }

            "scene_album_detail" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.ALBUM_DETAIL, subjectId))
            }

            "scene_downloaded_detail" -> {
                // The downloaded-detail scene maps to the EMPTY provider rather than DOWNLOADED,
                // so it is resolved differently from "scene_downloaded".
                callback(parseSceneDataAudio(SceneTypeProvider.EMPTY, subjectId))
            }

            "scene_downloaded" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.DOWNLOADED, subjectId))
            }

            "scene_favorite_album" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.FAVORITE_ALBUM, subjectId))
            }

            "scene_favorite_episode" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.FAVORITE_EPISODE, subjectId))
            }

            "scene_favorite_online_radio" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.FAVORITE_ONLINE_RADIO, subjectId))
            }

            "scene_listen_now_dialog" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.LISTEN_NOW_DIALOG, subjectId))
            }

            "scene_operate_album_card" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_ALBUM_CARD, subjectId))
            }

            "scene_operate_banner" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_BANNER, subjectId))
            }

            "scene_operate_content_list" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_CONTENT, subjectId))
            }

            "scene_operate_content_list_v" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_CONTENT_LIST_VERTICAL, subjectId))
            }

            "scene_operate_my_favorite" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_MY_FAVORITE, subjectId))
            }

            "scene_operate_radio_banner" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_RADIO_BANNER, subjectId))
            }

            "scene_operate_radio_list" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_RADIO_LIST, subjectId))
            }

            "scene_operate_subject" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_SUBJECT, subjectId))
            }

            "scene_operate_subject_radio" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.OPERATE_SUBJECT_RADIO, subjectId))
            }

            "scene_radio_detail_columns" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.RADIO_DETAIL_COLUMNS, subjectId))
            }

            "scene_radio_detail_related" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.RADIO_DETAIL_RELATED, subjectId))
            }

            "scene_radio_ranking" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.RADIO_RANKING, subjectId))
            }

            "scene_ugc" -> {
                callback(parseSceneDataAudio(SceneTypeProvider.UGC, subjectId))
            }

            "scene_history_collection" -> {
                // These three history scenes pass provider objects directly instead of
                // SceneTypeProvider constants; the radio history uses SceneCacheDataProvider under
                // its import alias.
                callback(parseSceneDataAudio(SceneHistoryCollectionDataProvider, subjectId))
            }

            "scene_history_online_ep" -> {
                callback(parseSceneDataAudio(SceneHistoryEpDataProvider, subjectId))
            }

            "scene_history_online_radio" -> {
                callback(parseSceneDataAudio(SceneHistoryRadioDataProvider, subjectId))
            }

            "scene_system_ui" -> {
                // filterIsInstance drops entries that are not PlayerSubject; a null or empty
                // result ends the call with null.
                val hasNext = app.utils.AppUtils2.auxiliarySceneList?.filterIsInstance<PlayerSubject>()
                if (hasNext.isNullOrEmpty()) {
                    callback(null)
                    return
                }
                val epList = arrayListOf<PlayerSubject>()
                var index = 0
                var dqId = ""
                // Only subjectType 1 entries are collected, and the index is a position in the
                // filtered list, not the source list. For source [type 1 "a", type 2 "b", type 1
                // "c"] and subjectId "c", epList is [a, c] and index is 1. With no match the index
                // stays 0; with several matches the last one wins.
                hasNext.forEach { playerSubject ->
                    if (playerSubject.subjectType == 1) {
                        if (playerSubject.subjectId == subjectId) {
                            index = epList.size
                        }
                        // dqId is only overwritten while it is still empty, and a missing album id
                        // writes "", so the first non-empty album id among the collected entries
                        // wins.
                        if (dqId.isEmpty()) {
                            dqId = playerSubject.belongToAlbum?.albumId ?: ""
                        }
                        epList.add(playerSubject)
                    }

                }
                if (epList.isNotEmpty()) {
                    // With an album id the page is keyed by that id; otherwise it is keyed by the
                    // requested subjectId, even if no entry matched it.
                    val inDqHdAlbum = dqId.isNotEmpty()
                    val page = SwipePageModel(
                        sourceType = SourceType.AUDIO,
                        sceneType = SceneType.AUDIO,
                        sourceId = if (inDqHdAlbum) dqId else subjectId,
                        inDqHdAlbum = inDqHdAlbum,
                        subjects = CopyOnWriteArrayList(epList),
                        curIndex = index
                    )
                    // A single page is returned, with 0 as the first Pair value.
                    callback(Pair(0, listOf(page)))
                } else {
                    callback(null)
                }
            }

            "scene_floating_view" -> {
                // Same assembly as the system UI scene, but from reservedSceneList.
                val playList = app.utils.AppUtils2.reservedSceneList?.filterIsInstance<PlayerSubject>()
                if (playList.isNullOrEmpty()) {
                    callback(null)
                    return
                }
                val epList = arrayListOf<PlayerSubject>()
                var index = 0
                var dqId = ""
                playList.forEach { playerSubject ->
                    if (playerSubject.subjectType == 1) {
                        if (playerSubject.subjectId == subjectId) {
                            index = epList.size
                        }
                        if (dqId.isEmpty()) {
                            dqId = playerSubject.belongToAlbum?.albumId ?: ""
                        }
                        epList.add(playerSubject)
                    }
                }
                if (epList.isNotEmpty()) {
                    val inDqHdAlbum = dqId.isNotEmpty()
                    //根据指定组装相关数据
                    val page = SwipePageModel(
                        sourceType = SourceType.AUDIO,
                        sceneType = SceneType.AUDIO,
                        sourceId = if (inDqHdAlbum) dqId else subjectId,
                        inDqHdAlbum = inDqHdAlbum,
                        subjects = CopyOnWriteArrayList(epList),
                        curIndex = index
                    )
                    callback(Pair(0, listOf(page)))
                } else {
                    callback(null)
                }
            }

            else -> {
                // Logs the unmatched scene name before answering null.
                AppLogUtils.logError(
                    "DataProvider",
                    "【AudioDataProvider】【getSceneList】scene:${sceneParams.scene} isEmpty",
                    false
                )
                callback(null)
            }
        }
    } catch (e: Throwable) {
        // Any exception, whether from parseSceneDataAudio or from reading the shared lists, is
        // reported as null.
        callback(null)
    }
}
