/*
 * Shows one tab of favourites in a paged list, filled either from a response passed in the
 * fragment arguments or by asking the view model to fetch it. initView reads the arguments and
 * builds the adapter, initData wires the observers and load-more listener, and lazyLoad fills the
 * list, so the arguments must be read before lazyLoad runs. After a fill, the listed items are
 * copied into FavoriteStore as a playable queue, and itemCountFlow publishes the item count. On
 * the album tab, one native ad can be loaded and placed in the list.
 */
package com.transsion.fm.me.favorites.tab

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.favorites.FavoriteWrapper
import app.me.binding.FragmentFavoriteTabBinding
import app.utils.AppUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.common.reflect.MultiPurposeHolder
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.player.ActionInvoker
import com.transsion.base.deps.player.FavoriteStore
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.history.tab.TabItemAdapter
import com.transsion.fm.me.favorites.refreshHistory
import com.transsion.fm.me.favorites.FavoriteViewModel
import com.transsion.fm.me.favorites.data.FavoriteResponse
import com.transsion.fm.me.favorites.data.FavoriteTabData
import com.transsion.fm.me.favorites.data.FavoriteTabType
import com.transsion.fm.me.favorites.data.FavoriteWrapDataType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FavoriteTabFragment : BasePageFragment<FragmentFavoriteTabBinding, FavoriteViewModel>() {

    /**
     * Read from the arguments in initView. A null or empty tabId makes updatePlayerQueue do
     * nothing.
     */
    var tabData: FavoriteTabData? = null
    var playerHelper: ActionInvoker?=null

    @JvmField var adapter: TabItemAdapter? = null
    /**
     * A preloaded first page. Only lazyLoad reads it, and it decides whether a network fetch is
     * needed at all.
     */
    private var response: FavoriteResponse? = null
    @JvmField var loadMoreStatus: LoadMoreStatus? = null

    /**
     * While false, insertAdItem adds nothing. Once true, loadAd returns early, so at most one ad
     * is requested per fragment.
     */
    @JvmField var adLoaded = false
    var adHelper: CommonNativeAdHelper? = null
    /**
     * Starts at 0 and is re-emitted with the adapter size after each preloaded fill and on every
     * FavoriteManager change.
     */
    val itemCountFlow = MutableStateFlow(0)

    /** Whether the favourites page that hosts this tab (its parent fragment) is in edit mode. */
    val isEditing: Boolean
        get() = (parentFragment as? com.transsion.fm.me.favorites.FavoriteFragment)?.editMode == true

    override fun inflateBinding(inflater: LayoutInflater): FragmentFavoriteTabBinding {
        return FragmentFavoriteTabBinding.inflate(inflater)
    }

    override fun initView() {
        tabData = arguments?.getParcelable("ARG_FAVORITE_TAB")
        response = arguments?.getParcelable("ARG_FAVORITE_RESULT")
        binding?.apply {

            adapter = TabItemAdapter(tabData,this@FavoriteTabFragment).also {
                favoriteTabRv.adapter = it
            }
            val layoutManager = LinearLayoutManager(favoriteTabRv.context)
            favoriteTabRv.layoutManager = layoutManager

            // Both flags are set so that a first page too short to fill the screen still triggers
            // FavoriteLoadMoreListener.
            adapter?.loadMoreModule?.isAutoLoadMore = true
            adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = true
        }
    }

    override fun lazyLoad() {
        val favoriteResp = response
        if (favoriteResp != null) {
            adapter?.let {
                // Only the first result's items are used, each wrapped as a Favorite entry. If
                // results or items are null, setList receives null.
                it.setList(favoriteResp.results?.firstOrNull()?.items?.map { item ->
                    FavoriteWrapper(FavoriteWrapDataType.Favorite).apply {
                        this.item = item
                    }
                })

            }

            adapter?.setEmptyView(createErrorView("error_type_no_content", null))

            // Must follow setList, because the queue is rebuilt from the adapter's current data.
            updatePlayerQueue()

            // An ad is requested only when at least one favourite is listed.
            val albumCount = adapter?.data?.isNotEmpty() ?: false
            if(albumCount) {
                loadAd()
            }
            // Only an explicit false ends paging. A null pager or null hasMore falls through and
            // stores nextPage, which may itself be null, as the next page key.
            if(favoriteResp.pager?.hasMore == false){
                adapter?.loadMoreModule?.loadMoreEnd(false)
            }else {
                viewModel?.currentTabId = favoriteResp.pager?.nextPage
            }

            viewLifecycleOwner.lifecycleScope.launch {
                itemCountFlow.emit(adapter?.data?.size ?: 0)
            }
        } else {
            // With no preloaded response, the progress bar is shown and the first page is fetched
            // without flushing.
            binding?.let {
                AppUtils.visible(it.favoriteTabProgressBar)
            }
            loadFavorites(false)
        }
    }

    override fun initData() {
        // The same callback class serves the helper, the favourites LiveData and the progress
        // LiveData, told apart only by the integer passed in.
        adapter?.let {
            (it.helper as MultiPurposeHolder).c = FavoriteTabCallback(this, 1)
        }

        adapter?.loadMoreModule?.setOnLoadMoreListener(FavoriteLoadMoreListener(this))

        viewModel?.let { viewModel ->
            viewModel.favoritesLiveData?.observe(
                viewLifecycleOwner, Observer(FavoriteTabCallback(this, 0))
            )

            viewModel.progressLiveData?.observe(
                viewLifecycleOwner, Observer(FavoriteTabCallback(this, 2))
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the fragment is at least STARTED and restarts when it returns
            // to that state, so changes made elsewhere update the count.
            this@FavoriteTabFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FavoriteManager.changes
                    .collect {
                        itemCountFlow.emit(adapter?.data?.size ?: 0)
                    }
            }
        }
    }

    /**
     * For example, an album tab entry with an albumId becomes an album subject of type 1. On other
     * tabs, a subject with type null, 1 or 2 is kept, while type 3 or an empty subjectId is
     * dropped.
     */
    fun updatePlayerQueue() {
        val tabId = tabData?.tabId ?: ""
        if (tabId.isEmpty()) {
            return
        }
        if (tabId == FavoriteTabType.ALBUM.value) {
            val albumList = adapter?.data?.mapNotNull {
                (it as FavoriteWrapper).item?.album
            } ?: emptyList()
            FavoriteStore.saveFavoriteList(tabId, ArrayList(albumList.mapNotNull {
                // Albums with a null or empty albumId are skipped. soundNum "12" gives 12, while a
                // null or non-numeric value gives 0.
                if ((it.albumId ?: "").isNotEmpty()) {
                    val subjectId = it.albumId ?: ""
                    PlayerSubject().apply {
                        this.subjectId = subjectId
                        subjectType = 1
                        title = it.title
                        description = it.description
                        cover = it.cover
                        author = it.author
                        ops = it.ops
                        belongToAlbum = BelongToAlbum(subjectId,it.title,1,it.cover,
                            it.soundNum?.toIntOrNull() ?: 0,it.description)
                    }
                } else {
                    null
                }
            }))
        } else {
            val subjectList = adapter?.data?.mapNotNull {
                (it as FavoriteWrapper).item?.subject
            } ?: emptyList()
            FavoriteStore.saveFavoriteList(tabId, ArrayList(subjectList.mapNotNull {
                if ((it.subjectId ?: "").isNotEmpty()) {
                    // A missing subject type counts as type 1; only types 1 and 2 are playable
                    if ((it.subjectType ?: 1) == 1 ||
                        it.subjectType == 2
                    ) {
                        PlayerSubject().apply {
                            subjectId = it.subjectId
                            subjectType = it.subjectType
                            title = it.title
                            description = it.description
                            duration = it.duration
                            cover = it.cover
                            author = it.author
                            uploader = it.uploader

                            resources = it.resources
                            belongToAlbum = it.belongToAlbum

                            ops = it.ops

                            tags = it.tags
                            tag = it.tag
                            genre = it.genre

                            favInfo = it.favInfo
                            playCnt = it.playCnt
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad helper together with the fragment, not its view.
        adHelper?.destroy(0)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the list has entries, passing each non-null favourite item.
        if (adapter?.data?.isNotEmpty() == true) {
            viewModel?.refreshHistory(adapter?.data?.mapNotNull { (it as FavoriteWrapper).item },
                FavoriteRefreshCallback(this@FavoriteTabFragment))
        }

    }

    // Inserts a single ad entry after the first item on the album tab once an ad is loaded
    fun insertAdItem(dataList: MutableList<FavoriteWrapper>?): Boolean {
        // With the ad loaded on the album tab, a one-item list gets the ad appended at index 1 and
        // the method returns true. An empty list, or one already holding an AD entry, returns
        // false and is left unchanged.
        if (adLoaded && isAlbumTab()) {
            val adIndex = 1
            if (dataList?.find { it.dataType == FavoriteWrapDataType.AD } == null) {
                return if (adIndex <= (dataList?.size ?: 0)) {
                    dataList?.add(adIndex, FavoriteWrapper(FavoriteWrapDataType.AD))
                    true
                } else {
                    false
                }
            }
        }
        return false
    }

    fun isAlbumTab() = tabData?.tabId == FavoriteTabType.ALBUM.value

    fun loadAd() {
        // Skips the load when the fragment is detached, an ad has already loaded, or the tab is
        // not the album tab.
        if (context == null || adLoaded || !isAlbumTab()) {
            return
        }
        if (adHelper == null) {
            // Created once and reused on later calls, scoped to the fragment's lifecycleScope.
            adHelper = CommonNativeAdHelper("FmFavoriteListItemScene", lifecycleScope).apply {
                mAdSourceForUmTag="favorite"
            }
        }
        adHelper?.load(FavoriteAdLoadedCallback(this))
    }

    fun loadFavorites(flush: Boolean) {
        // A null tabId is passed through as is. flush is forwarded to the view model unchanged.
        viewModel?.getFavorite(tabData?.tabId, flush)
    }
}
