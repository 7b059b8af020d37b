/*
 * A view model that supplies sound details, album playlists, recommendations and operate
 * placeholders to observers. It reads the shared AudioDataPool first and falls back to a lazily
 * created RemoteDataManager. getSoundInfo lets only one request per sound id run at a time, using
 * a lock-guarded set. Album loads funnel into getLocalFirstAlbumData, which checks pool ownership
 * with belongsOnlyToAlbum, works out an episode window from pageState and writes fetched lists
 * back to the pool. Call updateAlbumId before paged loads: results for any album other than
 * currentAlbumId are dropped, and an empty source album id loads nothing.
 */
package com.transsion.fm.player.api

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope
import net.ixrino.AppConfig
import bidding.BiddingRegistry
import com.blankj.utilcode.util.Utils
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.launchInScope
import com.transsion.base.launchInViewModel
import com.transsion.fm.appplayer.model.RecommendData
import com.transsion.subtitle_download.task.TaskHelper
import java.util.concurrent.atomic.AtomicBoolean

class SoundInfoViewModel(application: Application) : AndroidViewModel(application) {
    var currentAlbumId: String = ""
    var tag = ""

    private val defaultStrategy = DataStrategy.LOCAL_FIRST
    var strategy: DataStrategy = defaultStrategy
    private var pendingStrategy: DataStrategy = defaultStrategy

    var sourcePage = "home"

    /**
     * Created on first getAlbumPool call, which happens in updateAlbumId.
     */
    private val soundInfoCache = lazy {
        ActivityHolder()
    }

    // 专辑的第几集数据源(分页处理，动态管理)
    private val albumDataSource = lazy {
        RemoteDataManager()
    }

    /**
     * Every read of albumDataSource1 goes through this delegate, so the first access creates the
     * RemoteDataManager and all later calls share it.
     */
    private val albumDataSource1 by albumDataSource


    // 去重集合
    private val pendingRequests = mutableSetOf<String>()

    /**
     * Guards pendingRequests; the add in getSoundInfo and the remove in removePendingRequest both
     * hold it.
     */
    private val lock = Any()
    /** The request gate under the names the page handler reads it by (ids being fetched, and its lock). */
    val loadingLock: Any get() = lock
    /**
     * Returns the live set itself, so a reader that iterates it should hold loadingLock for the
     * same reason the writers do.
     */
    val loadingSoundIds: Set<String> get() = pendingRequests



    val albumLiveData by lazy {
        AppLiveData<AlbumInfoData?>()
    }

     val liveAlbum: AppLiveData<AlbumInfoData?>
        get() = albumLiveData

    val infoCache by lazy {
        AppLiveData<AlbumPlayList?>()
    }

    val infoLiveData by lazy {
        AppLiveData<PlayerSubject?>()
    }

    val liveInfo: AppLiveData<PlayerSubject?>
        get() = infoLiveData




    val recommendState by lazy {
        AppLiveData<RecommendData?>()
    }

    val placeholderLiveData by lazy {
        AppLiveData<Any?>()
    }

    val livePlaceholder: AppLiveData<Any?>
        get() =placeholderLiveData




    /** The loaded episode range of the current album and whether later episodes remain. */
    val pageState: EpRange get() = albumDataSource1.pageState

    val canLoadBackward get() = albumDataSource1.pageState.hasMore // 是否存在后续集

    /**
     * True once startEp is 2 or more; after the reset in getAlbumPlayList startEp is
     * Int.MAX_VALUE, so this also reads true.
     */
    val canLoadForward get() = !(albumDataSource1.pageState.startEp <= 1) // 缓存起始页大于1（存在向前加载空间）则允许向前加载



    /**
     * Keeps currentAlbumId, the holder's albumId and the remote source's album id in step;
     * getLocalFirstAlbumData compares against currentAlbumId.
     */
    fun updateAlbumId(value: String) {
        currentAlbumId = value
        getAlbumPool().albumId = value
        albumDataSource1.updateAlbumId(value)
    }

    fun setCurrentIndex(index: Int) {
        albumDataSource1.pageState.currentEp = index
    }






    fun removePendingRequest(soundId: String) {
        synchronized(lock) {
            pendingRequests.remove(soundId)
        }
    }

    /** 音频信息获取：本地优先，必要时走网络 */
    fun getSoundInfo(soundId: String?, forceRemote: Boolean = false) {
        if (soundId.isNullOrEmpty()) return

        // add returns false when the id is already pending, so a second call for the same sound
        // returns at the next line until the first one finishes or fails.
        val added = synchronized(lock) {
            pendingRequests.add(soundId)
        }
        if (!added) return

        val registryForcesRemote = BiddingRegistry.shouldForceRemote()

        val remoteOnly = strategy == DataStrategy.REMOTE_ONLY
        // Any one of the call flag, REMOTE_ONLY strategy or the registry check sends the request
        // straight to the network.
        val skipLocal = forceRemote || remoteOnly || registryForcesRemote

        var cachedFromLocal: PlayerSubject? = null

        if (!skipLocal) {
            cachedFromLocal = AudioDataPool.findSubject(soundId)
            if (cachedFromLocal != null) {
                // A pool hit is delivered synchronously and the id is released before returning,
                // so no coroutine starts.
                liveInfo.i(cachedFromLocal.fillDefaultOps())
                removePendingRequest(soundId)
                return
            }
        }

        launchInViewModel(this, {
            val remoteSubject = albumDataSource1.fetchSoundInfo(soundId)

            // A remote result wins; under REMOTE_ONLY a missing remote result yields null rather
            // than any local value.
            val bestSubject = when {
                remoteSubject != null -> remoteSubject
                remoteOnly -> null
                else -> cachedFromLocal
            }

            liveInfo.i(bestSubject.fillDefaultOps())
            removePendingRequest(soundId)
        }, {
            // Releasing on failure lets a later call for the same id try again.
            removePendingRequest(soundId)
        })
    }

    fun getRecommendInfo(contentId: String, soundId: String?) {
        launchInViewModel(this, {
            recommendState.i(albumDataSource1.getRecommend(contentId, soundId.orEmpty()) as RecommendData?)
        }, {
            // Any failure clears the recommendation to null.
            recommendState.i(null)
        })
    }


    // 分页
    fun getAlbumPlayListByDirection(
        dataOrientation: DataLoadDirection
    ) {
        // Captured before launching; if currentAlbumId changes before the load ends,
        // getLocalFirstAlbumData returns null for a non-empty list and nothing is passed on.
        val albumId = currentAlbumId
        launchInViewModel(this, {
            getLocalFirstAlbumData(albumId, dataOrientation)?.let { liveAlbum.i(it) }
        }, {
            liveAlbum.i(null)
        })
    }


    /**
     * The navigation's album request: loads the album's sounds around episode [ep]; [loadMore]
     * (past the cached range) skips the local pool.
     */
    fun loadAlbumSubjects(ep: Int, albumId: String, loadMore: Boolean) =
        getAlbumPlayList(ep, albumId, batchManage = loadMore)

    // 预加载专辑播放列表
    fun preloadAlbumPlayList(
        targetEp: Int,
        albumId: String,
        onLoaded: (sounds: List<PlayerSubject>) -> Unit
    ) {

        if (albumId.isEmpty()) return

        // 是否属于当前的专辑
        val pool = AudioDataPool.getAlbum(albumId)
        // Only a pool whose every tagged sound carries this album id is used; mixed or untagged
        // pools fall through to a load.
        val belongs = belongsOnlyToAlbum(albumId, pool)
        if (belongs) {
            // Each sound is copied with TaskHelper.copyPlayerSubject before it reaches the
            // callback, and an empty list skips the callback but still returns.
            val cloneItems = pool?.soundList?.map { TaskHelper.copyPlayerSubject(it) }

            val finalList = cloneItems ?: emptyList()
            if (finalList.isNotEmpty()) onLoaded(finalList)

            return
        }

        launchInScope(viewModelScope, {
            // The window is not clamped: targetEp 3 asks for episodes -2 to 8. loadRange works on
            // the source's current album, which may differ from albumId, hence the ownership check
            // below.
            val data = albumDataSource1.loadRange(targetEp - 5, targetEp + 5, DataLoadDirection.INIT)
            val albumList = data?.albumList
            if (albumList != null && belongsOnlyToAlbum(albumId, albumList)) {
                AudioDataPool.addAlbum(albumId, albumList)
                val cloneItems = albumList.soundList?.map { TaskHelper.copyPlayerSubject(it) } ?: emptyList()
                if (cloneItems.isNotEmpty()) onLoaded(cloneItems)
            }
        }, {
        })
    }

    /**
     * 获取专辑播放列表（入口）
     */
    fun getAlbumPlayList(
        placeholderEp: Int,
        albumId: String,
        batchManage: Boolean = false
    ) {

        // An empty album id is accepted only on the download page.
        if (albumId.isEmpty() && sourcePage != "download") return
        var loadedData: AlbumInfoData? = null

        // 批量管理或下载页不从本地获取播放列表
        if (!batchManage && sourcePage != "download") {
            var localPool = AudioDataPool.getAlbum(albumId)
            // 校验池中数据是否属于当前专辑
            if (localPool != null && !belongsOnlyToAlbum(albumId, localPool)) {
                AudioDataPool.removeAlbum(albumId)
                localPool = null
            }
            val addStatus = sLoading.get()
            // Looks for the pooled sound whose episode equals placeholderEp; for example
            // placeholderEp 7 with pooled episodes 1 to 5 finds nothing and falls through to a
            // fetch.
            val targetSubject = localPool?.soundList?.find { it.belongToAlbum?.ep == placeholderEp }

            val albumListSize = localPool?.soundList?.size ?: 0
            // On listen_now or operate pages a pool with zero or one sound is discarded and the
            // paging window is reset.
            val needRemove = (sourcePage == "listen_now" || sourcePage == "operate") && albumListSize <= 1
            if (needRemove) {
                AudioDataPool.removeAlbum(albumId)
                // 重置分页状态
                albumDataSource1.pageState.apply {
                    startEp = Int.MAX_VALUE // 缓存最小页，Int.MAX_VALUE 作为未初始化哨兵值
                    endEp = Int.MIN_VALUE // 缓存最大页，Int.MIN_VALUE 作为未初始化哨兵值
                }
                localPool = null
            }

            // The pool is served directly only when the episode is present, the global loading
            // flag is clear and the pool was not just discarded.
            if (!addStatus && targetSubject != null && !needRemove) {
                albumDataSource1.updateAlbumList(localPool)
                liveAlbum.i(AlbumInfoData(localPool, DataLoadDirection.INIT))
                return
            }
            if (addStatus) {
                // Dropping the pool here stops the INIT check in getLocalFirstAlbumData from
                // returning it again.
                AudioDataPool.removeAlbum(albumId)
            }
        }
        launchInScope(viewModelScope, {
            // batchManage passes a null direction, which skips the pool check and loads through
            // loadAlbumData instead of a ranged load.
            loadedData = getLocalFirstAlbumData(albumId, if (batchManage) null else DataLoadDirection.INIT)
            liveAlbum.i(loadedData)
        }, {
        })
    }


    /**
     * 策略加载：本地优先，没有再按加载方向获取专辑的具体集数
     */
    private suspend fun getLocalFirstAlbumData(
        albumId: String,
        direction: DataLoadDirection?  /// 加载方向
    ): AlbumInfoData? {

        // Returns null at once for an empty id.
        if (albumId.isEmpty()) return null

        // 判断数据池数据
        if (direction == DataLoadDirection.INIT) {
            val pool = AudioDataPool.getAlbum(albumId)
            if (pool != null && belongsOnlyToAlbum(albumId, pool)) {
                albumDataSource1.updateAlbumList(pool)
                val basicData = AlbumInfoData(pool, DataLoadDirection.INIT)
                return basicData
            }
            // A pool that fails the ownership check is removed so it is not reused.
            if (pool != null) AudioDataPool.removeAlbum(albumId)
        }

        val baseData = if (direction != null) {
            val source = albumDataSource1
            // With no album id on the source the ranged branch yields null.
            if (source.albumId.isNotEmpty()) {
                val state = source.pageState
                // 以本地池中已有的集数确定缓存范围，没有则取当前集前后各 5 集
                val indexList = AudioDataPool.getAlbum(source.albumId)?.soundList
                    ?.mapNotNull { it.belongToAlbum?.ep }
                    ?.distinct()
                    ?.sorted()
                // Pooled episodes [3, 4, 7] give startEp 3 and endEp 7; with no pool and currentEp
                // 3 the window is 1 to 8.
                if (!indexList.isNullOrEmpty()) {
                    state.startEp = indexList.first()
                    state.endEp = indexList.last()
                } else {
                    state.startEp = maxOf(1, state.currentEp - 5)
                    state.endEp = state.currentEp + 5
                }
                when (direction) {
                    DataLoadDirection.FORWARD -> {
                        // 向前加载：加载更小的集数，最多 10 集，最小为 1
                        val curHead = state.startEp
                        if (curHead < 2) {
                            null
                        } else {
                            // startEp 15 loads 5 to 14, startEp 11 loads 1 to 10, and startEp 1
                            // loads nothing.
                            val start = if ((curHead - 10) < 2) 1 else (curHead - 10)
                            val end = curHead - 1
                            source.loadRange(start, end, direction)
                        }
                    }

                    DataLoadDirection.BACKWARD -> {
                        // 向后加载：加载比当前尾端更大的集数
                        if (!state.hasMore) {
                            null
                        } else {
                            val curTail = state.endEp
                            val start = curTail + 1
                            val end = curTail + 11
                            // endEp 20 loads 21 to 31, eleven episodes.
                            source.loadRange(start, end, direction)
                        }
                    }

                    else -> {
                        // 初始化：加载当前索引前后 5 项
                        val curIndex = state.currentEp
                        // Unlike the fallback window above, this range is not clamped at 1.
                        source.loadRange(curIndex - 5, curIndex + 5, direction)
                    }
                }
            } else null
        } else albumDataSource1.loadAlbumData()

        val albumList = baseData?.albumList
        if (albumList != null) {
            val sounds = albumList.soundList
            if (sounds != null && sounds.isNotEmpty()) {
                // Results for an album other than currentAlbumId, or with mixed album ids, are
                // discarded so they never reach the pool or observers.
                if (albumId != currentAlbumId || !belongsOnlyToAlbum(albumId, albumList)) {
                    return null
                }
                AudioDataPool.addAlbum(albumId, albumList)
            }
        }

        // A null or empty list is still returned as it came, without being pooled.
        return baseData
    }

    private fun getAlbumPool(): ActivityHolder = soundInfoCache.value

    // ops 为空时填充默认值
    private fun PlayerSubject?.fillDefaultOps(): PlayerSubject? {

        if (this == null) return null
        if (ops.isNullOrEmpty()) {
            // When AppConfig.defaultOps is empty, ops are left as they were. The subject is
            // changed in place, not copied.
            ops = AppConfig.defaultOps.takeIf { it.isNotEmpty() } ?: return this
        }
        return this
    }

    companion object {

        /**
         * Shared by every instance; this class only reads it, in getAlbumPlayList.
         */
        @JvmField val sLoading = AtomicBoolean(false)

        /**
         * Reports true only when the active network's capabilities include
         * NET_CAPABILITY_VALIDATED; a missing manager, no active network or null capabilities all
         * give false.
         */
        fun isNetworkConnected(): Boolean
            {
                val cm = Utils.getApp().getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as? ConnectivityManager
                if (cm != null) {
                    return run {
                        val activeNetwork = cm.activeNetwork
                        val caps= cm.getNetworkCapabilities(activeNetwork)
                        return caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)== true
                    }
                } else {
                    return false
                }
            }


        private fun belongsOnlyToAlbum(
            albumId: String,
            info: AlbumPlayList?
        ): Boolean {
            if (albumId.isEmpty()) return false
            val list = info?.soundList
            if (list.isNullOrEmpty()) return false

            // Sounds without an album id are ignored: ids {A, untagged} match A, {A, B} does not,
            // and all-untagged returns false.
            val distinctIds = list
                .mapNotNull { it.belongToAlbum?.albumId }
                .toSet()
            if (distinctIds.isEmpty()) return false
            return distinctIds.size == 1 &&
                    distinctIds.contains(albumId)
        }



        /**
         * Companion-level entry that takes the view model explicitly; an empty album id or any
         * failure sets the placeholder to null.
         */
        fun loadOperateAlbumPlaceholder(
            viewModel: SoundInfoViewModel,
            albumId: String,
            belongEp: Int,
            requestType: Int
        ) {
            if (albumId.isEmpty()) {
                viewModel.livePlaceholder.i(null)
            } else {
                launchInScope(viewModel.viewModelScope, {
                    viewModel.livePlaceholder.i(
                        viewModel.albumDataSource1.fetchOperateAlbumPlaceholder(albumId, belongEp, requestType)
                    )
                }, {
                    viewModel.livePlaceholder.i(null)
                })
            }
        }
    }
}
