/*
 * Handles clicks for several kinds of list rows with one listener class, where an integer kind
 * picks the branch. The constructor stores four untyped values, and onClick casts them back to the
 * types that branch expects. Kind 0 moves the timer selection and kind 4 records a filter choice.
 * Kind 1 starts playback from a history record, kind 3 starts playback from a favorites row and
 * reports the click, and kind 2 toggles a favorite. Any other kind calls a callback held by a
 * SlotHolder. The playback branches may fill a shared list in AppUtils2 before PlayNavigator is
 * called, and pass SceneParams flags that depend on whether that list was filled.
 */
package com.transsion.fm.appplayer.dialog

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ContentHelpers

import com.google.android.exoplayer2.util.SlotHolder
import com.google.common.reflect.MultiPurposeHolder
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.player.FavoriteStore
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.PlayerUtilsKt
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.data.HistoryTabType
import com.transsion.fm.history.data.HistoryWrapData
import com.transsion.fm.home.subpage.online.FavoriteToggleCallback as FavoriteStateCallback
import com.transsion.fm.home.subpage.online.OnlineFMAdapter as OnlineContentAdapter
import com.transsion.fm.me.favorites.data.FavoriteItem
import com.transsion.fm.me.favorites.data.FavoriteTabData
import com.transsion.fm.me.favorites.data.FavoriteTabType
import com.transsion.fm.player.api.SceneParams
import com.transsion.syvanix.model.FilterVal
import com.transsion.syvanix.model.Item
import com.transsion.syvanix.ui.widget.FilterItemAdapter as FilterValueAdapter

import app.favorites.FavoriteWrapper
import app.ui.helper.VobSubDecoder
import app.registry3.HistoryRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ads.util.MediaUtil
import com.transsion.base.deps.utils.toPlaylist
import app.utils.AppUtils2

/**
 * target, data, position and extra have no fixed types, and each kind expects its own runtime
 * types. A mismatch throws ClassCastException in onClick. Only kinds 0 and 4 have matching
 * secondary constructors; the other kinds must use this primary constructor.
 */
class ActionClickListener(
    private val target: Any?,
    private val data: Any?,
    private val position: Int,
    private val extra: Any?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Maps filterVal into extra and fixes kind to 4.
     */
    constructor(
        adapter: FilterValueAdapter,
        item: Item,
        filterVal: FilterVal,
        pos: Int
    ) : this(adapter, item, pos, filterVal, 4)

    /**
     * The arguments come in the order pos, data, extra but are passed on as data, position, extra;
     * kind is fixed to 0.
     */
    constructor(
        adapter: TimerOptionAdapter,
        pos: Int,
        data: TimerItem,
        extra: TimerOptionViewHolder
    ) : this(adapter, data, pos, extra, 0)

    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                val adapter = target as TimerOptionAdapter
                val holder = extra as TimerOptionViewHolder
                val item = data as TimerItem
                val pos = position

                // The old position is read before it is overwritten so that both rows rebind. For
                // example, moving the selection from row 2 to row 5 refreshes rows 2 and 5, and
                // picking the same row notifies it twice.
                val oldPos = adapter.selectedPosition
                adapter.selectedPosition = pos
                adapter.remainingMs = item.durationMs
                // Keeps a reference to this row's countdown TextView, not a copy of its text.
                adapter.selectedLabel = holder.countdownText
                adapter.notifyItemChanged(oldPos)
                adapter.notifyItemChanged(pos)
                // Runs after the adapter state is updated, so the listener sees the new selection;
                // a null listener skips it.
                adapter.listener?.invoke(item, pos)
            }

            1 -> {
                val adapter = target as VobSubDecoder
                val item = data as HistoryRecord
                val albumId = item.albumId
                val subjectType = item.subjectType

                // A record with no subject type takes the non-short-TV path. Only SHORT_TV records
                // go to playSyvaNix.
                if (subjectType == null || subjectType != SubjectType.SHORT_TV.value) {
                    // The cast to a nullable type allows a null context, but it throws for a
                    // non-null context that is not a HistoryTab.
                    val historyTab = adapter.context as HistoryTab?
                    if (albumId != null) {
                        // Album records queue the audio records of the shown history list
                        val (sceneType, keepList) = when (historyTab?.type) {
                            // Only the All and Collection tabs build a queue; all other tabs play
                            // the album alone with both list flags false.
                            HistoryTabType.All, HistoryTabType.Collection -> {
                                // Wrappers with null historyData are dropped before filtering. For
                                // example, 5 wrappers with one null entry and two audio records
                                // yield a list of 2.
                                val list = (extra as List<HistoryWrapData>).mapNotNull { it.historyData }
                                val audioList = list.filter { it.subjectType == SubjectType.AUDIO.value }
                                val newList = audioList.map { with(MediaUtil) { it.toPlayerSubject() }.toPlaylist() }
                                // The list is stored before playAlbum is called.
                                AppUtils2.historyCollectionList = newList
                                Pair("scene_history_collection", true)
                            }
                            else -> Pair("scene_none", false)
                        }

                        PlayNavigator.playAlbum(
                            "", albumId,
                            ops = item.ops.orEmpty(),
                            from = "history",
                            sceneParams = SceneParams(sceneType, keepList, keepList, false, false, true)
                        )
                    } else {
                        // A null tab gives an empty name, which skips the remembered-record step
                        // below.
                        val currentTabName = historyTab?.type?.name ?: ""
                        val currentId = item.subjectId
                        // Remembers the last opened record per history tab
                        if (currentId.isNotEmpty() && currentTabName.isNotEmpty()) {
                            val slot = "his_current_$currentTabName"
                            // A missing value is read as "", so the first click on a tab always
                            // writes both keys. For the All tab the key is "his_current_All".
                            val currentDocKey = FavoriteStore.getStore().decodeString(slot) ?: ""
                            // Writes only when the id changes, so reopening the same record leaves
                            // history_last_tab as it is.
                            if (currentDocKey != currentId) {
                                FavoriteStore.getStore().putString("history_last_tab", currentTabName)
                                FavoriteStore.getStore().putString(slot, currentId)
                            }
                        }

                        // A cover is built only when coverUrl is non-null and non-empty; otherwise
                        // the subject has a null cover.
                        val cover = item.coverUrl?.takeIf { it.isNotEmpty() }?.let {
                            Cover(null, null, null, item.coverUrl, null, item.thumbnail, item.averageHueLight)
                        }

                        val subject = Subject(
                            subjectId = item.subjectId,
                            subjectType = item.subjectType,
                            cover = cover,
                            duration = item.totalDuration,
                            ops = item.ops,
                        )

                        val itemType = when (historyTab?.type) {
                            HistoryTabType.All -> "type_list_filterRadio"
                            HistoryTabType.OnLineRadio -> "type_list"
                            else -> "type_default"
                        }

                        val (sceneType, keepList) = when (historyTab?.type) {
                            HistoryTabType.All -> {
                                // In the All tab, subjectType 1 picks the episode scene and every
                                // other value picks the radio scene.
                                if (subject.subjectType == 1) {
                                    Pair("scene_history_online_ep", true)
                                } else {
                                    Pair("scene_history_online_radio", true)
                                }
                            }
                            HistoryTabType.OnLineRadio -> Pair("scene_history_online_radio", true)
                            HistoryTabType.Episodes -> Pair("scene_history_online_ep", true)
                            else -> Pair("scene_none", false)
                        }

                        PlayNavigator.playSubject(
                            subject,
                            from = "history",
                            playerDataSourceType = itemType,
                            sceneParams = SceneParams(sceneType, keepList, keepList, false, false, true)
                        )
                    }
                } else {
                    // SHORT_TV records only pass album id, episode and progress to reportStat; no
                    // play call is made in this branch.
                    PlayNavigator.reportStat(albumId, item.ep, item.progress)
                }

                // Runs for every history click, whichever branch ran, and after the playback call.
                adapter.reportHistoryEvent(item, position, true)
            }

            2 -> {
                val content = target as Content
                // A null sound or favInfo counts as not favorited, so the click sends a favorite
                // request.
                val isFavorite = content.sound?.favInfo?.hasFavorite == true
                val imageView = extra as AppCompatImageView
                val adapter = data as OnlineContentAdapter

                // The event is reported before the request starts, whatever its outcome.
                if (isFavorite) {
                    adapter.reportItemEvent(content, position, ReportModuleType.UN_FAVORITE.value)
                    // Each click creates a new IO scope. A null id from ContentHelpers.p is sent
                    // as "". The callback gets 0 after a cancel and 1 after a favorite.
                    FavoriteManager.cancelFavorite(
                        CoroutineScope(Dispatchers.IO),
                        ContentHelpers.p(content) ?: "",
                        FavoriteResourceType.fromContentType(content.contentType),
                        { FavoriteStateCallback(imageView, content, 0).invoke(it) }
                    )
                } else {
                    adapter.reportItemEvent(content, position, ReportModuleType.FAVORITE.value)
                    FavoriteManager.favorite(
                        CoroutineScope(Dispatchers.IO),
                        ContentHelpers.p(content) ?: "",
                        FavoriteResourceType.fromContentType(content.contentType),
                        { FavoriteStateCallback(imageView, content, 1).invoke(it) }
                    )
                }
            }

            3 -> {
                val adapter = target as MultiPurposeHolder
                val item = data as FavoriteItem
                val album = item.album
                val extraList = extra as List<FavoriteWrapper>
                // A null b gives a null tab, which leads to the scene_none paths below.
                val currentTab = adapter.b as FavoriteTabData?

                if (album != null) {
                    // Only the album tab saves the current subject for album rows.
                    if (currentTab?.tabId == FavoriteTabType.ALBUM.value) {
                        FavoriteStore.saveCurrentSubject(
                            album.albumId ?: "",
                            currentTab?.tabId ?: ""
                        )
                    }

                    // Rows whose wrappers lack an item or subject are skipped when the album list
                    // is built.
                    val (albumScene, hasList) = if (currentTab?.tabId == FavoriteTabType.ALBUM.value) {
                        val albums =
                            extraList.mapNotNull { it.item?.subject }
                                .map { PlayerUtilsKt.toPlayItem(PlayerUtilsKt.fromSubject(it)) }
                        AppUtils2.favoriteAlbumList = albums
                        Pair("scene_favorite_album", true)
                    } else {
                        Pair("scene_none", false)
                    }

                    // Unlike the history branch, the second flag is always false here, and hasList
                    // sets the third and fifth flags.
                    PlayNavigator.playAlbum(
                        "", album.albumId.orEmpty(),
                        ops = album.ops.orEmpty(),
                        from = "favorite",
                        sceneParams = SceneParams(albumScene, false, hasList, false, hasList, false)
                    )
                } else {
                    // Non-album rows always save the current subject, even when the id or tab
                    // falls back to "".
                    val subjectId = item.subject?.subjectId ?: ""
                    FavoriteStore.saveCurrentSubject(subjectId, currentTab?.tabId ?: "")

                    val (itemScene, needCacheItem) = when (currentTab?.tabId) {
                        FavoriteTabType.EPISODE.value -> {
                            val subjects =
                                extraList.mapNotNull { k ->
                                    k.item?.subject?.let(PlayerUtilsKt::fromSubject)?.let { PlayerUtilsKt.toPlayItem(it) }
                                }
                            AppUtils2.favoriteEpisodeList = subjects
                            Pair("scene_favorite_episode", true)
                        }
                        // Fills favoriteOnlineRadioList but returns false, so the SceneParams
                        // flags stay off for the radio tab.
                        FavoriteTabType.RADIO.value -> {
                            val subjects =
                                extraList.mapNotNull { k ->
                                    k.item?.subject?.let(PlayerUtilsKt::fromSubject)?.let { PlayerUtilsKt.toPlayItem(it) }
                                }
                            AppUtils2.favoriteOnlineRadioList = subjects
                            Pair("scene_favorite_online_radio", false)
                        }
                        else -> Pair("scene_none", false)
                    }

                    PlayNavigator.playSubject(
                        item.subject,
                        from = "favorite",
                        playerDataSourceType = "type_list",
                        sceneParams = SceneParams(itemScene, false, needCacheItem, false, needCacheItem, false)
                    )
                }

                // The key is album_id for album rows and subject_id otherwise. Its value may be
                // null when the subject is missing.
                app.analytics4.AnalyticsReporter.reportClick(
                    "/me/favorites",
                    mapOf(
                        (if (album != null) "album_id" else "subject_id") to (album?.albumId ?: item.subject?.subjectId),
                        "content_type" to item.contentType, "position" to position.toString(), "module_name" to "item"
                    )
                )
            }

            4 -> {
                val adapter = target as FilterValueAdapter
                val item = data as Item
                val pos = position
                val filterVal = extra as FilterVal

                // selectedFilters keeps one value per filterType, so a new choice replaces the
                // earlier one for that type.
                adapter.selectedFilters[item.filterType] = filterVal.id
                adapter.notifyItemChanged(pos)
            }

            else -> {
                // The d field is cast to a callback; when it is null the click does nothing.
                val holder = target as SlotHolder
                (holder.d as ((Content, Int, TextView) -> Unit)?)?.invoke(data as Content, position, extra as TextView)
            }
        }
    }
}
