/*
 * Drives a swipeable list of radio pages. It requests scene lists, pages, schedules and
 * recommendations from RadioDataProvider and routes the replies to PendingSoundListHandler,
 * CallbackDispatcher or RadioViewModelCallback, which write back into this model. Schedules
 * fetched on overflow are cached per subject id in radioCache and published through radioLiveData,
 * which getCurrentSubject exposes. init starts the flow by cancelling any prefetch and requesting
 * the scene list. When enabled, onRecommendReset warms up the first radio urls of nearby pages.
 */
package com.transsion.fm.appplayer.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.dynamicanimation.animation.MultiRoleBase
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.MultiLambda
import app.utils.AppUtils2
import app.support.AppLogUtils
import app.player4.RadioPlayController
import com.blankj.utilcode.util.GsonUtils
import com.cloud.tornetra.sdk.SdkHelpers
import com.therouter.RouterContext
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.RadioPreloadConfig
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.player.improve.WarmupUrlInfo
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.base.ServiceLocator
import com.transsion.fm.appplayer.data.RadioDataProvider
import com.transsion.fm.appplayer.model.IntentParams
import com.transsion.fm.appplayer.model.SwipeConfig
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener
import com.transsion.fm.player.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import player.report.PlayerReport
import result.FailedResult
import result.FormattedResult
import radio.RadioPlayer

open class RadioViewModel : BasePlayerViewModel() {
    /**
     * Built from the inherited swipeListener; getSwipeAnimation hands it out as the swipe
     * animation.
     */
    private val playerAdapter = RadioPlayController(swipeListener)
    private val radioLiveData = AppLiveData<Collection<Radio>?>()
    /**
     * Keyed by subject id. onOverflow reads it before asking for schedules, and the handler
     * reaches it through listCache.
     */
    private val radioCache = LinkedHashMap<String, Collection<Radio>?>()
    // The schedules handler (PendingSoundListHandler kind 4) caches and publishes the loaded
    // programmes under these names; they are the cache and live data above.
    @Suppress("UNCHECKED_CAST")
    internal val listCache get() = radioCache as MutableMap<String, Any?>
    @Suppress("UNCHECKED_CAST")
    internal val listData get() = radioLiveData as AppLiveData<Any?>
    /**
     * In this class it is only cancelled and cleared, in init.
     */
    private var prefetchJob: Job? = null

    // Loads the neighbouring pages whose first radio has no url yet
    final override fun loadData() {
        // The offsets are -1, 1 and 2, because until excludes 3 and 0 is skipped. With
        // currentPageIndex 5, pages 4, 6 and 7 are checked, and indices outside the list give null
        // and are skipped.
        for (i in -1 until 3) {
            if (i == 0) continue
            val model: SwipePageModel = pages.d()?.getOrNull(currentPageIndex + i) ?: continue
            val subject = model.currentSubject() ?: continue
            val subjectId = subject.subjectId ?: continue
            // A page whose first radio already has a non-empty url needs no load. A missing list,
            // radio or url still triggers one.
            if (subject.resources?.radioList?.getOrNull(0)?.url?.isNotEmpty() == true) {
                continue
            }
            RadioDataProvider.getPageById(subjectId) { CallbackDispatcher(2, model, this).invoke(it) }
        }
    }

    final override fun getSwipeAnimation(): MultiRoleBase {
        return playerAdapter
    }

    final override fun onSwipeStart() {
        // Builds one SceneCacheData per page, holding its id, a copy of its subItems, false and
        // "2". The result replaces AppUtils2.playerList, and an empty list is stored when there
        // are no pages.
        val list = arrayListOf<SceneCacheData>()
        pages.d()?.forEach {
            val playList = ArrayList<PlayerSubject>()
            val cd = SceneCacheData(it.id, playList, false, "2")
            playList.addAll(it.subItems)
            list.add(cd)

        }
        AppUtils2.playerList = list
    }

    final override fun getCurrentSubject(): AppLiveData<Collection<Radio>?> {
        return radioLiveData
    }

    final override fun onOverflow(index: Int, b: Boolean, direction: ISwipeListener.OverflowDirection) {
        super.onOverflow(index, b, direction)
        // Works only on the current page and returns without action when its subject has no id.
        pages.d()?.getOrNull(currentPageIndex)?.let {
            val subjectId = it.currentSubject()?.subjectId ?: return
            // Holder handed to the schedules callback
            val cacheRef = Ref.ObjectRef<Collection<Radio>?>()
            cacheRef.element = radioCache[subjectId]
            val cache = cacheRef.element
            // A non-empty cached list is published at once. A null or empty entry leads to a
            // schedules request, which receives the same holder.
            if (cache != null && cache.isNotEmpty()) {
                radioLiveData.i(cache)
            } else {
                RadioDataProvider.getSchedules(subjectId, PendingSoundListHandler(4, cacheRef, this, subjectId))
            }
        }
    }

    override fun init(intentParams: IntentParams, config: SwipeConfig) {
        super.init(intentParams, config)
        AppLogUtils.logError(getLogTag(), "【init】swipeConfig:${GsonUtils.toJson(config)}, intentParams:${GsonUtils.toJson(intentParams)}", false)
        // Any earlier prefetch is dropped before the new scene list is requested.
        prefetchJob?.cancel(null)
        prefetchJob = null
        val subject = intentParams.subject
        // A non-empty intentParams.subjectId wins. Otherwise the subject's own id is used, and ""
        // when both are missing.
        val subjectId = intentParams.subjectId.ifEmpty { subject?.subjectId ?: "" }
        RadioDataProvider.getSceneList(subjectId, intentParams.sceneParams, PendingSoundListHandler(2, this, subject, subjectId))
    }


    /**
     * Only local subjects are handled. The subject is flagged to need its remote url before its
     * page is fetched with handler kind 5.
     */
    final override fun onSubjectChanged(s: PlayerSubject) {
        if (!s.isLocal) return
        val id = s.subjectId ?: return
        s.needLoadRemoteUrl = true
        RadioDataProvider.getPageById(id, PendingSoundListHandler(5, s, this, id))
    }

    final override fun onCurrentPageChanged(model: SwipePageModel?) {
        if (model == null) return
        // The atomic flag stops duplicate requests: a page already marked as loading is not
        // fetched again.
        if (!model.isLoading.compareAndSet(false, true)) return
        SdkHelpers.y("【pendingSoundListInCurAlbum】Radio type id:", model.id, "Radio", false)
        // This handler takes the model first and the kind last, unlike the other
        // PendingSoundListHandler calls here.
        RadioDataProvider.getPageById(model.id, PendingSoundListHandler(model, this, model, 1))
    }

    final override fun onRecommendReset() {
        if (!RadioPreloadConfig.isWarmupEnable()) {
            return
        }
        // Without a current page model, the current time in milliseconds serves as the cache id.
        val cacheId = currentPageModel()?.id ?: System.currentTimeMillis().toString()
        val list = mutableListOf<WarmupUrlInfo>()
        // The list holds the next page, the one after it, then the previous page, each with its
        // first radio url. With currentPageIndex 3, the entries are (url, 4, 3), (url, 5, 3) and
        // (url, 2, 3). A page without a url is only logged.
        pages.d()?.getOrNull(currentPageIndex + 1)?.currentSubject()?.resources?.radioList?.getOrNull(0)?.url?.let {
            AppLogUtils.logError(getLogTag(), "【warmup】warmup curPagePos+1:${currentPageIndex + 1} start", false)
            list.add(WarmupUrlInfo(it, currentPageIndex + 1, currentPageIndex))
        } ?: AppLogUtils.logError(getLogTag(), "【warmup】warmup curPagePos+1:${currentPageIndex + 1} fail: url is null", false)
        pages.d()?.getOrNull(currentPageIndex + 2)?.currentSubject()?.resources?.radioList?.getOrNull(0)?.url?.let {
            AppLogUtils.logError(getLogTag(), "【warmup】warmup curPagePos+2:${currentPageIndex + 2} start", false)
            list.add(WarmupUrlInfo(it, currentPageIndex + 2, currentPageIndex))
        } ?: AppLogUtils.logError(getLogTag(), "【warmup】warmup curPagePos+2:${currentPageIndex + 2} fail: url is null", false)
        pages.d()?.getOrNull(currentPageIndex - 1)?.currentSubject()?.resources?.radioList?.getOrNull(0)?.url?.let {
            AppLogUtils.logError(getLogTag(), "【warmup】warmup curPagePos-1:${currentPageIndex - 1} start", false)
            list.add(WarmupUrlInfo(it, currentPageIndex - 1, currentPageIndex))
        } ?: AppLogUtils.logError(getLogTag(), "【warmup】warmup curPagePos-1:${currentPageIndex - 1} fail: url is null", false)
        // A fresh ArrayList copy of the collected entries is passed on.
        GlobalAudioPlayer.progressImprover.warmup(cacheId, ArrayList(list))
    }

    final override fun setMuted(b: Boolean) {
        // Without a context nothing is emitted at all.
        val context = RouterContext.b ?: return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager != null) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // With a validated connection the failure is reported as a playback error
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // true emits the countdown message; false emits the plain play-failed message.
                if (b) {
                    navigationEvents.i(FormattedResult(R.string.radio_detail_auto_play_failed_countdown))
                } else {
                    navigationEvents.i(FailedResult(R.string.player_radio_play_failed))
                }
                return
            }
        }
        // Reached when there is no connectivity manager, no active network capabilities, or an
        // unvalidated network.
        noNetworkEvent.i(true)
    }

    final override fun getLogTag(): String {
        return "Radio"
    }

    final override fun getSourceType(): Int {
        return R.string.player_radio_loading_wait
    }

    override fun loadRecommend() {
        // Needs a current page whose subject has an id. The reply goes to RadioViewModelCallback
        // with mode 0.
        val pageList = pages.d()?.toMutableList() ?: return
        val subject = pageList.getOrNull(currentPageIndex)?.currentSubject() ?: return
        val subjectId = subject.subjectId ?: return
        AppLogUtils.logError(getLogTag(), "【getRecommend】Radio", false)
        RadioDataProvider.getRecommendData(subjectId, RadioViewModelCallback(this, 0))
    }

    final override fun playNextPage() {
        val subject = currentPageModel()?.currentSubject() ?: return
        val cID = subject.subjectId ?: return
        // A missing favInfo counts as not yet favourited.
        val isFavorite = subject.favInfo?.hasFavorite ?: false
        // subjectType 1 is favourited as SUBJECT; every other type as ONLINE_RADIO.
        val favoriteType = if (subject.subjectType == 1) {
            FavoriteResourceType.SUBJECT
        } else {
            FavoriteResourceType.ONLINE_RADIO
        }

        // Only a subject that is not yet favourited is reported as a favorite click and then
        // favourited. Calling again on a favourited subject does nothing.
        if (isFavorite.not()) {
            PlayerReport.reportClick(subject, "favorite", null)
            FavoriteManager.favorite(
                viewModelScope, cID, favoriteType, MultiLambda(7) as (Boolean) -> Unit
            )
        }
    }

    final override fun playPrevPage() {
        // The return inside let leaves playPrevPage entirely when the subject has no id.
        currentPageModel()?.currentSubject()?.let { subject ->
            val sID = subject.subjectId ?: return
            // The radio id comes from the first radio's current program, or "" when any part of
            // that chain is absent.
            val rID = subject.resources?.radioList?.getOrNull(0)?.currentProgram?.radioId
                ?: ""
            // When no RadioPlayer service is found, the safe call skips opening.
            ServiceLocator.getService(RadioPlayer::class.java)?.openRadio(
                sID, rID, subject.ops, "/home/content_player"
            )
        }
    }
}
