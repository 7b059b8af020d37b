/*
 * Builds the radio pages for the scene the player was opened from and pairs them with the index of
 * the page to select. The scene name string picks a branch. Most names map to a SceneTypeProvider
 * constant handed to parseSceneDataRadio. The history scene passes SceneCacheDataProvider instead.
 * The floating view and system UI scenes rebuild the list from an in-memory queue. The downloaded,
 * downloaded detail and detail columns scenes yield null. Unknown names are logged and also yield
 * null. Every branch invokes the callback exactly once.
 */
package com.transsion.fm.appplayer.data

import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.data.sub.SceneCacheDataProvider
import com.transsion.fm.appplayer.data.sub.SceneTypeProvider
import com.transsion.fm.appplayer.data.sub.parseSceneDataRadio
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.api.SceneParams
import common.AppUtils
import java.util.concurrent.CopyOnWriteArrayList
import app.support.AppLogUtils

internal suspend fun getSceneListLoad(
    sceneParams: SceneParams,
    subjectId: String,
    callback: (Pair<Int, MutableList<SwipePageModel>>?) -> Unit
) {
    // Matching is by exact string, so any scene name not listed here falls through to the logging
    // branch.
    val sceneNameStr: String = sceneParams.scene
    when (sceneNameStr) {
        "scene_album_detail" -> {
            //scene:album_detail
            callback(parseSceneDataRadio(SceneTypeProvider.ALBUM_DETAIL, subjectId))
        }

        "scene_category_detail" -> {
            //scene:category_detail
            callback(parseSceneDataRadio(SceneTypeProvider.CATEGORY_DETAIL, subjectId))
        }

        "scene_discover_sub" -> {
            //scene:discover_sub
            callback(parseSceneDataRadio(SceneTypeProvider.DISCOVER_SUB, subjectId))
        }

        "scene_favorite_online_radio" -> {
            //scene:favorite_online_radio
            callback(parseSceneDataRadio(SceneTypeProvider.FAVORITE_ONLINE_RADIO, subjectId))
        }

        "scene_listen_now_dialog" -> {
            //scene:listen_now_dialog
            callback(parseSceneDataRadio(SceneTypeProvider.LISTEN_NOW_DIALOG, subjectId))
        }

        "scene_operate_album_card" -> {
            //scene:operate_album_card
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_ALBUM_CARD, subjectId))
        }

        "scene_operate_banner" -> {
            //scene:operate_banner
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_BANNER, subjectId))
        }

        "scene_operate_content_list" -> {
            //scene:operate_content_list
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_CONTENT, subjectId))
        }

        "scene_operate_content_list_v" -> {
            //scene:operate_content_list_v
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_CONTENT_LIST_VERTICAL, subjectId))
        }

        "scene_operate_my_favorite" -> {
            //scene:operate_my_favorite
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_MY_FAVORITE, subjectId))
        }

        "scene_operate_radio_banner" -> {
            //scene:operate_radio_banner
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_RADIO_BANNER, subjectId))
        }

        "scene_operate_radio_list" -> {
            //scene:operate_radio_list
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_RADIO_LIST, subjectId))
        }

        "scene_operate_subject" -> {
            //scene:operate_subject
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_SUBJECT, subjectId))
        }

        "scene_operate_subject_radio" -> {
            //scene:operate_subject_radio
            callback(parseSceneDataRadio(SceneTypeProvider.OPERATE_SUBJECT_RADIO, subjectId))
        }

        "scene_player" -> {
            //scene:player
            callback(parseSceneDataRadio(SceneTypeProvider.PLAYER, subjectId))
        }

        "scene_radio_detail_related" -> {
            //scene:radio_detail_related
            callback(parseSceneDataRadio(SceneTypeProvider.RADIO_DETAIL_RELATED, subjectId))
        }

        "scene_radio_ranking" -> {
            //scene:radio_ranking
            callback(parseSceneDataRadio(SceneTypeProvider.RADIO_RANKING, subjectId))
        }

        "scene_history_online_radio" -> {
            // Here parseSceneDataRadio receives the SceneCacheDataProvider object itself instead
            // of a SceneTypeProvider constant.
            callback(parseSceneDataRadio(SceneCacheDataProvider, subjectId))
        }

        "scene_floating_view", "scene_system_ui" -> {
            //scene:floating_view / system_ui
            // 取待播放队列
            val spareList = if (sceneNameStr == "scene_floating_view") {
                app.utils.AppUtils2.reservedSceneList
            } else {
                app.utils.AppUtils2.auxiliarySceneList
            }
            // A null or empty queue answers null before any filtering happens.
            if (spareList.isNullOrEmpty()) {
                callback(null)
                return
            }
            //将待播放队列转成 itemList
            var selectIndex = 0
            val itemList = mutableListOf<SwipePageModel>()
            // Only PlayerSubject entries survive filterIsInstance; elements of other types in the
            // queue are dropped without notice.
            spareList.filterIsInstance<com.transsion.base.deps.player.data.PlayerSubject>().forEach { subject ->
                // 只保留电台类型 (subjectType == 2)
                if (subject.subjectType == 2) {
                    // The select index comes from the output list size, not the queue index, so
                    // skipped entries do not shift it. Example: with the queue [non-radio A, radio
                    // B, radio C] and subjectId C, selectIndex is 1. If nothing matches it stays
                    // 0, and with duplicate ids the last match wins.
                    if (subject.subjectId == subjectId) {
                        selectIndex = itemList.size
                    }
                    // Each radio subject gets its own page; the positional false is
                    // SwipePageModel's fourth parameter, and 0 is the position within the
                    // one-subject list.
                    itemList.add(
                        SwipePageModel(
                            PlayerPageAdapter.SourceType.RADIO,
                            PlayerPageAdapter.SceneType.RADIO,
                            subject.subjectId ?: "",
                            false,
                            CopyOnWriteArrayList(arrayListOf(subject)),
                            0
                        )
                    )
                }
            }
            // The queue may hold only non-radio subjects, so emptiness is checked again after
            // filtering.
            if (itemList.isEmpty()) {
                callback(null)
            } else {
                callback(Pair(selectIndex, itemList))
            }
        }

        "scene_downloaded" -> {
            //scene:downloaded
            callback(null)
        }

        "scene_ugc" -> {
            //scene:ugc
            callback(parseSceneDataRadio(SceneTypeProvider.UGC, subjectId))
        }

        "scene_radio_detail_columns" -> {
            //scene:radio_detail_columns
            callback(null)
        }

        "scene_downloaded_detail" -> {
            //scene:downloaded_detail
            callback(null)
        }

        else -> {
            // Logs the unmatched scene name under the DataProvider tag before answering null.
            AppLogUtils.logError(
                "DataProvider",
                "\u3010RadioDataProvider\u3011\u3010getSceneList\u3011scene:${sceneParams.scene} isEmpty",
                false,
            )
            callback(null)
        }
    }
}
