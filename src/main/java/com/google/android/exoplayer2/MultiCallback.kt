/*
 * Acts as one object for many unrelated callback interfaces. Each method switches on kind and
 * casts target to the type its branch expects, so the constructor's pair must match or the cast
 * throws a ClassCastException. Several methods ignore kind and treat target as one fixed type: the
 * uploader click, the local-radio error consumer, the login result and the success continuation.
 * Row clicks from three adapter types meet in onRowClick, and load-more runs through runCallback.
 * The Task continuation branches between a crash report, a latch and a messaging registration
 * result. No state is held besides the two constructor values.
 */
package com.google.android.exoplayer2

import app.ugc.AlbumViewState as ModuleAlbumService
import app.analytics.ResultCallback
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.LongSparseArray
import android.view.Display
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import buffer.BufferWriter
import app.ui.loadmore.TripleStringCallback
import category.CategoryPageNavigator
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.cloud.tornetra.sdk.TornetraUtils
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.search.SearchBar
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.max.executer.MaxSplash
import com.tornetra.max.executer.MaxVideo
import com.transsion.athena.taaneh.AppInfoUtils
import com.transsion.athena.taaneh.AthenaLogger
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.RadioStorage
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.openLink
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.fm.content.category.bean.AllCategoryContent
import com.transsion.fm.content.category.fragment.AllCategoryFragment
import com.transsion.fm.download.episode.DownloadEpisodeFragment
import com.transsion.fm.home.region.RegionChooseDialog
import com.transsion.fm.login.email.LoginEmailPwdActivity
import com.transsion.fm.login.login.LoginDialogActivity
import com.transsion.fm.login.phone.LoginPwdActivity
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.dialog.AudioDetailDialog
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.detail.activity.RadioDetailActions
import com.transsion.fm.radio.detail.adapter.ColumnsAdapter
import com.transsion.fm.radio.detail.adapter.HighlightsAdapter
import com.transsion.fm.radio.detail.adapter.RelatedContentAdapter
import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import com.transsion.fm.radio.detail.fragment.ScheduleTask
import com.transsion.fm.radio.utils.FmMenuWriter
import com.transsion.ga.VaidUtils
import app.utils.AppUtils
import app.utils.AppUtils2
import event.EventRecordBuilder
import functional.Consumer2
import listener.HeadLoadListener
import listener.ItemChildClickListener
import app.support.AppLogUtils
import radio.RadioPlayer
import adapter.ItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import quickadapter.QuickListAdapter
import app.util2.AppHelper as PlayerReportState
import app.analytics4.AnalyticsReporter
import results.ActivityResultListener
import app.router2.UgcNavigator
import sender.EventSender
import app.radio.report.RadioDetailReport
import app.operate.ops.MmkvHolder
import tasks.TaskCallback
import java.io.IOException
import java.util.concurrent.CountDownLatch

/* Shared listener and callback implementation; [kind] selects the behaviour applied to the captured [target]. */
class MultiCallback(
    val target: Any?,
    val kind: Int,
) : com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    AppLovinSdk.SdkInitializationListener,
    ItemChildClickListener,
    HeadLoadListener,
    ActivityResultListener,
    TripleStringCallback,
    QuickListAdapter.OnItemClick,
    Consumer2,
    io.reactivex.functions.Consumer<Any?> {

    /**
     * Reports an uploader click, opens the uploader's profile through the album service, then
     * closes the dialog. The three strings are passed on unchanged to openProfile.
     */
    override fun onEvent(first: String?, second: String?, third: String?) {
        val map = androidx.media3.common.ReportHelpers.o("module_name", "edit", "dialog_name", "home/content_detail")
        map.put("uploader_id", PlayerReportState.uploaderId)
        map.put("uploader_type", PlayerReportState.uploaderType)
        AppLogUtils.log("PlayerReport", "reportUploaderClick map = " + map, false)
        AnalyticsReporter.reportClick("/home/content_player", map)
        val target = target as AudioDetailDialog
        val service = ServiceLocator.getService(ModuleAlbumService::class.java)
        // With no album service registered, the profile is not opened, but the dialog below is
        // still dismissed.
        if (service != null) {
            (service as UgcNavigator).openProfile(first, second, third)
        }
        target.dismissAllowingStateLoss()
    }

    /**
     * Handles a failed local-radio query. It logs the error, messages every fragment that is still
     * alive, then stops the helper's callbacks.
     */
    override fun accept(value: Any?) {
        val error = value as Throwable
        val helper = target as FmMenuWriter
        val localradios = helper.writer as java.util.concurrent.CopyOnWriteArrayList<java.lang.ref.WeakReference<FMRadioFragment>>
        Log.e("LocalradioHelper", "onError : " + error.message, error)
        var i = 0
        // The list is a CopyOnWriteArrayList of weak references. Entries whose fragment was
        // collected return null and are skipped.
        while (i < localradios.size) {
            val fmCallback = localradios[i].get()
            if (fmCallback != null) {
                val message = error.message
                val fragment = fmCallback as FMRadioFragment
                TornetraUtils.log("onQueryFailed--->", message, "FMRadioFragment", true)
                fragment.handler.sendEmptyMessage(17)
            }
            i++
        }
        // Callbacks are turned off and every registration is dropped, so a later error finds an
        // empty list and messages no fragment.
        helper.enableCallbacks = false
        localradios.clear()
    }

    override fun onLoginResult(value: Any?) {
        val result = value as ActivityResult
        val activity = target as LoginDialogActivity
        // -1 is Activity.RESULT_OK, so a successful login finishes this activity with the same
        // result.
        if (result.resultCode == -1) {
            activity.setResult(-1)
            activity.finish()
        } else if (result.resultCode == 10086) {
            val data = result.data
            val loginType = data?.getStringExtra("KEY_LOGIN_TYPE")
            if (loginType == "PHONE") {
                val nav = activity.launcher
                // Without a launcher, no screen opens. The source extra is passed on so the next
                // screen reports the same entry point.
                if (nav != null) {
                    val intent = Intent(activity, LoginPwdActivity::class.java)
                    intent.putExtra("source", activity.source)
                    nav.launch(intent)
                }
            } else {
                val nav = activity.launcher
                if (nav != null) {
                    val intent = Intent(activity, LoginEmailPwdActivity::class.java)
                    intent.putExtra("source", activity.source)
                    nav.launch(intent)
                }
            }
        }
    }

    override fun onLoadMore() = runCallback()

    /**
     * Kind 18 turns off further load-more on the download episode list. Every other kind runs
     * target as RadioDetailActions, and a null target does nothing.
     */
    fun runCallback() {
        when (kind) {
            18 -> {
                val adapter = (target as DownloadEpisodeFragment).adapter
                if (adapter != null) {
                    adapter.loadMoreModule.isEnableLoadMore = false
                }
            }
            24 -> (target as RadioDetailActions?)?.invoke()
            25 -> (target as RadioDetailActions?)?.invoke()
            else -> (target as RadioDetailActions?)?.invoke()
        }
    }

    /** The radio detail tabs' lists (kinds 23 and 27) read their rows through [target]. */
    override fun onItemClick(adapter: QuickListAdapter<*>, view: View, position: Int) =
        onRowClick(null, view, position)

    /**
     * Passes the adapter on because kind 19 reads the clicked row from it with !!. That kind must
     * therefore arrive through an overload that supplies an ItemAdapter.
     */
    override fun onItemClick(adapter: ItemAdapter, view: View, position: Int) =
        onRowClick(adapter, view, position)

    // Lists on other adapters (the all-categories grid) reach the row click without an ItemAdapter.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        onRowClick(adapter as? ItemAdapter, view, position)

    /**
     * Dispatches a row click by kind. Each branch casts target to its own dialog, fragment or
     * adapter, and the else branch treats it as a ScheduleFragment.
     */
    private fun onRowClick(adapter: ItemAdapter?, view: View, position: Int) {
        val target = target
        when (kind) {
            // Kind 16 hands the menu item at position to the dialog's listener, if any, and
            // dismisses the dialog either way.
            16 -> {
                val dialog = target as BottomMenuDialog
                dialog.itemClickListener?.invoke(dialog.menuItems[position], position)
                dialog.dismiss()
            }
            17 -> {
                val fragment = target as AllCategoryFragment
                val item = fragment.adapter.data[position]
                if (item is AllCategoryContent) {
                    val categoryItem = item.item
                    // Only DEEP_LINK and CATEGORY_PAGE navigate; other link types just report the
                    // click below. Rows that are not AllCategoryContent are ignored entirely.
                    when (categoryItem.linkType) {
                        "DEEP_LINK" -> {
                            val link = categoryItem.deeplink
                            // Tags the link with its origin. With ops "a" and opId "7", the extra
                            // becomes "&ops=a&opId=7".
                            val extra = "&ops=" + fragment.ops + "&opId=" + fragment.opId
                            openLink(link, extra)
                        }
                        "CATEGORY_PAGE" -> {
                            val pageId = categoryItem.categoryPageId
                            val fromOpId = fragment.opId
                            val fromOps = fragment.ops
                            // A category page opens only when it has an id and
                            // PlayNavigator.sceneReporter is a CategoryPageNavigator. Otherwise
                            // nothing opens, but the report still goes out.
                            if (pageId != null) {
                                val nav = PlayNavigator.sceneReporter as CategoryPageNavigator?
                                if (nav != null) {
                                    nav.openCategoryPage(pageId, fromOpId, fromOps)
                                }
                            }
                        }
                    }
                    // Null ops or opId are reported as empty strings. The deeplink key is added
                    // only for a non-blank link, so blank links leave it out.
                    val params = LinkedHashMap<String, String?>()
                    params.put("category_title", categoryItem.categoryTitle)
                    params.put("title", categoryItem.title)
                    params.put("ops", fragment.ops ?: "")
                    params.put("from_opt_id", fragment.opId ?: "")
                    val deeplink = categoryItem.deeplink
                    if (deeplink != null && deeplink.isNotBlank()) {
                        params.put("deeplink", categoryItem.deeplink)
                    }
                    AnalyticsReporter.reportClick("/home/category_all_list", params)
                }
            }
            // Kind 19 saves the chosen region as JSON under "online_fm_country_data". The dialog
            // closes and its callback runs even when the row is not a RegionBean.
            19 -> {
                val clicked = adapter!!.data[position]
                if (clicked is RegionBean) {
                    val region = clicked
                    if (region != null) {
                        MmkvHolder.getMmkv().putString("online_fm_country_data", com.blankj.utilcode.util.GsonUtils.toJson(region))
                    }
                }
                val dialog = target as RegionChooseDialog
                dialog.dismissAllowingStateLoss()
                // The callback runs after dismissal, so it can read the region just stored.
                dialog.callback?.invoke()
            }
            22 -> {
                val columnsAdapter = target as ColumnsAdapter
                // The player list is rebuilt before the bounds check. A click outside 0 until
                // itemCount only rebuilds it.
                columnsAdapter.buildPlayerList()
                if (position in 0 until columnsAdapter.itemCount) {
                    val item = columnsAdapter.items[position]
                    RadioDetailReport.reportClick("item", "columns", "COLUMNS", position, item, "1", item.entranceSubjectId)
                    PlayNavigator.playAlbum(
                        "",
                        item.id,
                        "radio_detail",
                        ops = item.subject?.ops.orEmpty(),
                        sceneParams = SceneParams("scene_none", true, true, true, false, true),
                    )
                }
            }
            23 -> {
                // Kind 23: out-of-range positions are ignored.
                if (position >= 0 && position < (target as HighlightsAdapter).itemCount) {
                    val listAdapter = target as HighlightsAdapter
                    val clicked = listAdapter.data[position]
                    RadioDetailReport.reportClick("item", "highlights", "HIGHLIGHTS", position, clicked, "1", clicked.entranceSubjectId)
                    val contentId = clicked.id
                    // Selection changes only when another item is clicked. Both ids are looked up
                    // by value, giving -1 when absent. Example: selected at index 2 and clicked at
                    // 5 gives markExposureCooldown(2, 5), and rows 2 and 5 rebind.
                    if (contentId != listAdapter.selectedId) {
                        val selected = listAdapter.selectedId
                        listAdapter.selectedId = contentId
                        var oldIndex = -1
                        if (selected != null) {
                            oldIndex = listAdapter.data.indexOfFirst { it.id == selected }
                        }
                        val newIndex = listAdapter.data.indexOfFirst { it.id == contentId }
                        listAdapter.markExposureCooldown(oldIndex, newIndex)
                        if (oldIndex >= 0) {
                            listAdapter.notifyItemChanged(oldIndex)
                        }
                        if (newIndex >= 0) {
                            listAdapter.notifyItemChanged(newIndex)
                        }
                    }
                    val subject = clicked.subject
                    val override = listAdapter.favoriteOverrides[clicked.id]
                    // A favorite override recorded in the adapter wins over the item's own flag.
                    // The subject's favInfo is created or corrected to match before playback.
                    val isFav = override ?: clicked.isFavorite
                    if (subject != null) {
                        val favInfo = subject.favInfo
                        if (favInfo == null || favInfo.hasFavorite != isFav) {
                            val current = clicked.subject
                            if (current != null) {
                                val info = current.favInfo ?: FavInfo(null, null, null)
                                info.hasFavorite = isFav
                                current.favInfo = info
                            }
                        }
                    }
                    // Plays the subject when there is one. Otherwise it plays the album by the
                    // item's id, and a blank id returns without playing.
                    if (subject != null) {
                        PlayNavigator.playSubject(
                            subject,
                            true,
                            "radio_detail",
                            sceneParams = SceneParams("scene_none", true, true, true, false, true),
                        )
                    } else {
                        val albumId = clicked.id
                        val source = clicked.type
                        if (albumId.isNullOrBlank()) return
                        PlayNavigator.playAlbum(
                            albumId,
                            "",
                            "radio_detail",
                            sceneParams = SceneParams("scene_none", true, true, true, false, true),
                        )
                    }
                }
            }
            // Kind 27 stores every row's sound as JSON in the session cache under radioRelatedKey.
            // This runs before the bounds check, so even an out-of-range click rewrites it.
            27 -> {
                val subjects = ArrayList<Subject>()
                val relatedAdapter = target as RelatedContentAdapter
                for (item in relatedAdapter.data) {
                    val content = item.content
                    if (content != null) {
                        val sound = content.sound
                        if (sound != null) {
                            subjects.add(sound)
                        }
                    }
                }
                val subjectsJson = com.blankj.utilcode.util.GsonUtils.toJson(subjects)
                (RadioStorage.sessionCache.value as com.tencent.mmkv.MMKV).putString(RadioStorage.radioRelatedKey, subjectsJson)
                if (position >= 0 && position < relatedAdapter.data.size) {
                    val item = relatedAdapter.data[position]
                    RadioDetailReport.reportClick("item", "related", "RELATED", position, item, subjectId = item.entranceSubjectId)
                    val content = item.content
                    if (content == null) return
                    // Builds the playlist from every row with content, not just the clicked one.
                    // It is stored in AppUtils2.radioDetailRelatedList before playback starts.
                    val relatedItems = ArrayList<SceneCacheData>()
                    for (relatedContentItem in relatedAdapter.data) {
                        val relatedContent = relatedContentItem.content
                        if (relatedContent != null) {
                            val playlistItem = relatedContent.toPlaylist()
                            if (playlistItem != null) {
                                relatedItems.add(playlistItem)
                            }
                        }
                    }
                    AppUtils2.radioDetailRelatedList = relatedItems
                    val detailSource = "radio_detail"
                    val contentType = content.contentType
                    // Radio content plays through the RadioPlayer service with the sound's JSON. A
                    // blank subjectId, a missing sound or a missing service plays nothing.
                    if (contentType == ContentType.RADIO.value) {
                        val sound = content.sound
                        if (sound != null) {
                            val contentId = sound.subjectId
                            if (contentId.isNullOrBlank()) return
                            val soundJson = com.blankj.utilcode.util.GsonUtils.toJson(sound)
                            val player = ServiceLocator.getService(RadioPlayer::class.java)
                            if (player != null) {
                                val ops = sound.ops
                                val fmCat = "radio_related"
                                val scene = SceneParams("scene_radio_detail_related", true, true, true, false, true)
                                player.play(soundJson!!, ops ?: "", fmCat, scene)
                            }
                        }
                    } else if (contentType == ContentType.ALBUM.value) {
                        // A missing album id returns from the click without playing. Content types
                        // other than radio, album or episode do nothing here.
                        PlayNavigator.playAlbum(
                            "",
                            content.album?.albumId ?: return,
                            detailSource,
                            ops = content.album?.ops.orEmpty(),
                            sceneParams = SceneParams("scene_radio_detail_related", true, true, true, false, true),
                        )
                    } else if (contentType == ContentType.EPISODE.value) {
                        PlayNavigator.playSubject(
                            content.sound,
                            from = detailSource,
                            sceneParams = SceneParams("scene_radio_detail_related", true, true, true, false, true),
                        )
                    }
                }
            }
            else -> {
                // Any other kind is a schedule tab click. It jumps the pager to that page without
                // animation, then posts ScheduleTask so it runs after the jump. A null binding
                // skips both.
                val fragment = target as ScheduleFragment
                val binding = fragment.binding
                if (binding != null) {
                    val pager = binding.viewPager
                    pager.setCurrentItem(position, false)
                    pager.post(ScheduleTask(fragment, position, 0))
                }
            }
        }
    }

    /**
     * Delivers one event to a player listener. Kind 0 sends target as Metadata, and any other kind
     * sends it as DeviceInfo.
     */
    override fun invoke(value: Any) {
        val listener = value as Player.Listener
        when (kind) {
            0 -> listener.onMetadata(target as Metadata)
            else -> listener.onDeviceInfoChanged(target as DeviceInfo)
        }
    }

    /**
     * Once the ad SDK is ready, kind 13 loads the splash app-open ad and other kinds load the
     * rewarded ad. A missing ad object is reported as a load failure with code 30003.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        when (kind) {
            13 -> {
                val splash = target as MaxSplash
                val aoAd = splash.appOpenAd
                if (aoAd != null) {
                    aoAd.loadAd()
                } else {
                    splash.adFailedToLoad(TAdErrorCode(30003, "Max Ads failed to load ad error with appOpenAd == null"))
                }
            }
            else -> {
                val video = target as MaxVideo
                val rewarded = video.rewardedAd
                if (rewarded != null) {
                    rewarded.loadAd()
                } else {
                    video.adFailedToLoad(TAdErrorCode(30003, "Max Ads failed to load ad error with rewardedAd == null"))
                }
            }
        }
    }

    /**
     * Kind 5 makes the search bar focusable in touch mode only while touch exploration is on.
     * Other kinds ignore the change.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val target = target
        when (kind) {
            5 -> {
                val bar = target as SearchBar
                bar.setFocusableInTouchMode(enabled)
            }
            else -> {}
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 7 returns whether the crash report was enqueued. On success its file is
            // deleted, and a failed delete only logs a warning; the result is still true.
            7 -> {
                val enqueued: Boolean
                if (task.isSuccessful) {
                    val report = task.result as com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
                    report.sessionId
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val file = report.reportFile
                    if (file.delete()) {
                        file.path
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.path, null)
                    }
                    enqueued = true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                    enqueued = false
                }
                return enqueued
            }
            // Kind 8 just releases one waiter on the latch, whatever the task's outcome.
            8 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            else -> {
                // getResult rethrows an IOException from the failed task as is. A task that
                // succeeded with no bundle becomes SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Takes registration_id, then falls back to unregistered. With neither present,
                // "RST" maps to INSTANCE_ID_RESET and any other error string is thrown as its own
                // message. A bundle with none of these keys is logged and thrown as
                // SERVICE_NOT_AVAILABLE.
                var id = bundle.getString("registration_id")
                if (id == null) {
                    id = bundle.getString("unregistered")
                    if (id == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        val message = "Unexpected response: " + bundle
                        Log.w("FirebaseMessaging", message, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return id
            }
        }
    }

    /**
     * Ignores the incoming result and returns an already-completed task that holds target.
     */
    override fun then(result: Any?): Task<Any?> =
        Tasks.forResult<Any?>(target)
}
