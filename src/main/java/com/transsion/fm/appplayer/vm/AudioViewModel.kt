package com.transsion.fm.appplayer.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.dynamicanimation.animation.MultiRoleBase
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope
import app.player4.AudioPlayController
import app.support.AppLogUtils
import app.utils.AppUtils2
import com.blankj.utilcode.util.GsonUtils
import com.therouter.RouterContext
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Album
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.data.AudioDataProvider
import com.transsion.fm.appplayer.data.getPageById
import com.transsion.fm.appplayer.data.getRecommendDataWithAlbum
import com.transsion.fm.appplayer.data.getSceneList
import com.transsion.fm.appplayer.data.getSoundListInAlbumWithPage
import com.transsion.fm.appplayer.data.getSoundListInAlbumWithRelativeSoundId
import com.transsion.fm.appplayer.dialog.FmInjector
import com.transsion.fm.appplayer.model.IntentParams
import com.transsion.fm.appplayer.model.SwipeConfig
import com.transsion.fm.appplayer.model.SwipePageModel
import voiceapi.AudioService
import com.transsion.fm.player.R
import hn.DownloadService2
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.report.PlayerReport
import result.FailedResult
import result.FormattedResult

/**
 * The player screen's view model for sounds and albums: a page is an album (its sounds load in
 * windows around the current sound) or a single sound. The radio pages have [RadioViewModel].
 */
open class AudioViewModel : BasePlayerViewModel() {

    /** A signal the screen observes: each call posts its code as the value. */
    class PageSignal : AppLiveData<Int>() {
        fun refresh() = i(REFRESH)
        fun reset() = i(RESET)
        fun notifyChanged() = i(CHANGED)

        companion object {
            const val REFRESH = 0
            const val RESET = 1
            const val CHANGED = 2
        }
    }

    private val playerAdapter = AudioPlayController(swipeListener)

    /** Sounds have no programme schedule, so this stays empty. */
    private val scheduleLiveData = AppLiveData<Collection<PlayerSubject>?>()

    /** Tells the pager to redraw its pages ([PageSignal.refresh]) or go back to its start ([PageSignal.reset]). */
    @JvmField
    val swipeHelper = PageSignal()

    /** The sounds of the album after the current one came in. */
    @JvmField
    val nextAlbumLoaded = PageSignal()

    final override fun getSwipeAnimation(): MultiRoleBase = playerAdapter

    final override fun getCurrentSubject(): AppLiveData<Collection<PlayerSubject>?> = scheduleLiveData

    final override fun getLogTag(): String = "Audio"

    final override fun getSourceType(): Int = R.string.player_album_loading_wait

    override fun init(intentParams: IntentParams, config: SwipeConfig) {
        super.init(intentParams, config)
        AppLogUtils.logError(getLogTag(), "【init】swipeConfig:${GsonUtils.toJson(config)}, intentParams:${GsonUtils.toJson(intentParams)}", false)
        val subject = intentParams.subject
        // A non-empty intentParams.subjectId wins, then the subject's id, then an empty string.
        val subjectId = intentParams.subjectId.ifEmpty { subject?.subjectId ?: "" }
        // The scene's cached pages first; InitSoundDataHandler falls back to the subject or the server.
        initJob = viewModelScope.launch {
            AudioDataProvider.getSceneList(
                intentParams.sceneParams, subjectId, intentParams.albumId,
                InitSoundDataHandler(this@AudioViewModel, intentParams.sceneParams, subjectId, subject)
            )
        }
    }

    /**
     * Album pages next to the current one (-1, +1, +2) that hold only their first sound load the
     * rest; a sound page whose sound has no address yet loads its page by id (as the radio pages do).
     */
    final override fun loadData() {
        for (offset in -1 until 3) {
            if (offset == 0) continue
            val model = pages.d()?.getOrNull(currentPageIndex + offset) ?: continue
            val subject = model.currentSubject()
            if (model.isAlbum && model.subItems.size <= 1) {
                setCurrentIndex(SoundsInAlbumNavigator.FROM_SWIPE_PAGER, model)
            } else if (subject?.subjectId != null && subject.resources?.audioList?.getOrNull(0)?.url.isNullOrEmpty()) {
                AudioDataProvider.getPageById(subject.subjectId!!) { PlayerSubjectUpdater(model, this, 0).invoke(it) }
            }
        }
    }

    /** A sound that plays from its file asks for its online page; it plays once that is in. */
    final override fun onSubjectChanged(s: PlayerSubject) {
        if (!s.isLocal) return
        val id = s.subjectId ?: return
        s.needLoadRemoteUrl = true
        viewModelScope.launch {
            AudioDataProvider.getPageById(id) { page: SwipePageModel? ->
                // The server's page holds the sound with its online resources.
                val fresh = page?.subItems?.firstOrNull { it.subjectId == id } ?: return@getPageById
                s.resources = fresh.resources
                onRemoteUrlReady(id)
            }
        }
    }

    final override fun onCurrentPageChanged(model: SwipePageModel?) {
        if (model == null || !model.isAlbum) return
        setCurrentIndex(SoundsInAlbumNavigator.FROM_SWIPE_PAGER, model)
    }

    /** Nothing is warmed up for sounds; a new recommendation may be asked for. */
    final override fun onRecommendReset() {
        resetRecommend()
    }

    /** More pages after the last one: the albums recommended for the current sound. */
    override fun loadRecommend() {
        val subjectId = currentPageModel()?.currentSubject()?.subjectId ?: return
        AppLogUtils.logError(getLogTag(), "【getRecommend】Audio", false)
        val handler = AlbumResultHandler(this, 2)
        viewModelScope.launch {
            AudioDataProvider.getRecommendDataWithAlbum(subjectId) { albums: ArrayList<Album>? -> handler.invoke(albums) }
        }
    }

    /** A recommended album becomes a new page; its first sounds load into it. */
    fun onRecommendedAlbum(album: Album) {
        val albumId = album.albumId ?: return
        val tmpModel = SwipePageModel(
            PlayerPageAdapter.SourceType.AUDIO,
            PlayerPageAdapter.SceneType.AUDIO,
            albumId,
            isAlbum = true,
            subItems = CopyOnWriteArrayList(),
        )
        val loaded = AlbumSoundsLoadedAction(this, tmpModel)
        // The album's first sounds.
        viewModelScope.launch {
            AudioDataProvider.getSoundListInAlbumWithPage(albumId) { list: ArrayList<PlayerSubject>?, hasPrev: Boolean, hasNext: Boolean ->
                loaded.invoke(list, hasPrev, hasNext)
            }
        }
    }

    /** Loads the sounds around the current one of the album page [model] (fetchSoundListInCurAlbum). */
    fun setCurrentIndex(navigator: SoundsInAlbumNavigator, model: SwipePageModel) {
        val albumId = model.albumId()
        if (albumId.isNullOrEmpty()) return
        val soundId = model.currentSubject()?.subjectId ?: return
        // One window load per page at a time.
        if (!model.isLoading.compareAndSet(false, true)) return
        AppLogUtils.logError(getLogTag(), "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:$albumId", false)
        val handler = SoundListResultHandler(model, this, navigator)
        viewModelScope.launch {
            AudioDataProvider.getSoundListInAlbumWithRelativeSoundId(
                albumId, soundId, SOUNDS_AROUND, SOUNDS_AROUND
            ) { list: ArrayList<PlayerSubject>?, hasPrev: Boolean, hasNext: Boolean -> handler.invoke(list, hasPrev, hasNext) }
        }
    }

    fun navigateNext() = playNext()

    fun navigatePrev() = playPrevious()

    /** The download service, which knows the download of each sound. */
    fun getDownloadManager(): AudioService? = FmInjector.provideAudioService()

    /** Reads the download state of [subjects] off the main thread; [notifyPosition] is the page to redraw. */
    fun syncDownloadStates(subjects: List<PlayerSubject>, notifyPosition: Int?) {
        val snapshot = ArrayList(subjects)
        viewModelScope.launch(Dispatchers.IO) {
            refreshDownloadStates(this@AudioViewModel, snapshot, notifyPosition)
        }
    }

    fun postSubjectListToPlayer(subjects: List<PlayerSubject>, notifyPosition: Int?) =
        syncDownloadStates(subjects, notifyPosition)

    fun operateRadioListList(subjects: List<PlayerSubject>, notifyPosition: Int?) =
        syncDownloadStates(subjects, notifyPosition)

    /** A download changed: the sounds of its task take its state and their page is redrawn. */
    fun onDownloadTaskChanged(bean: DownloadTaskBean) {
        pages.d()?.forEachIndexed { index, page ->
            var changed = false
            page.subItems.forEach { subject ->
                if (subject.taskId == bean.taskId) {
                    subject.downloadStatus = bean.status
                    changed = true
                }
            }
            if (changed) itemChangedPosition.postValue(index)
        }
    }

    /** The sound can't play: a message with a countdown when [b] (auto play), else a plain one, or no-network. */
    final override fun setMuted(b: Boolean) {
        val context = RouterContext.b ?: return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Only a validated network counts as online.
        val online = manager?.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        when {
            !online -> noNetworkEvent.i(true)
            b -> navigationEvents.i(FormattedResult(R.string.audio_detail_auto_play_failed_countdown))
            else -> navigationEvents.i(FailedResult(R.string.player_audio_play_failed))
        }
    }

    /** The pages go to the global player's list before a swipe. */
    final override fun onSwipeStart() {
        val list = arrayListOf<Any?>()
        pages.d()?.forEach {
            list.add(SceneCacheData(it.id, ArrayList(it.subItems), it.isAlbum, "1"))
        }
        AppUtils2.playerList = list
    }

    /** Favourites the current sound (once). */
    final override fun playNextPage() {
        val subject = currentPageModel()?.currentSubject() ?: return
        val id = subject.subjectId ?: return
        if (subject.favInfo?.hasFavorite == true) return
        PlayerReport.reportClick(subject, "favorite", null)
        FavoriteManager.favorite(viewModelScope, id, FavoriteResourceType.SUBJECT, null)
    }

    /** Opens the album of the current sound. */
    final override fun playPrevPage() {
        val subject = currentPageModel()?.currentSubject() ?: return
        val albumId = subject.belongToAlbum?.albumId ?: return
        val params = intentParams
        (ServiceLocator.getService(DownloadService2::class.java) as DownloadService2?)?.openAlbumDetail(
            albumId, subject.ops ?: "", "/home/content_player", params?.operateSectionTitle,
            params?.sceneParams?.let { GsonUtils.toJson(it) } ?: ""
        )
    }

    companion object {
        /** Sounds asked for before and after the current one of an album. */
        const val SOUNDS_AROUND = 10
    }
}
