/*
 * Shows one history tab's list. initView reads the tab from its arguments and sets up
 * TabItemAdapter with load-more. lazyLoad and later resumes ask HistoryViewModel for that tab
 * type's records, and the view model's two LiveData feed HistorySelectListener. The All tab may
 * load one native ad, whose row addAdItem places at index 1. saveHistoryToCache turns the loaded
 * records into PlayerSubject objects and stores them as JSON in FavoriteStore only when their
 * signature changes.
 */
package com.transsion.fm.history.tab

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.deps.player.ActionInvoker
import com.transsion.base.deps.player.FavoriteStore
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.album.detail.activity.ObserverFunctionAdapter
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.data.HistoryTabType
import com.transsion.fm.history.data.HistoryWrapData
import com.transsion.fm.history.data.HistoryWrapDataType
import com.transsion.fm.history.page.historyData
import com.transsion.fm.history.page.HistoryViewModel
import ui.history.binding.FragmentHistoryTabBinding
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.helper.VobSubDecoder

class HistoryTabFragment : BasePageFragment<FragmentHistoryTabBinding, HistoryViewModel>() {

    var tab: HistoryTab? = null
    /**
     * JvmField exposes this as a plain field; AttachTabFragmentRunnable sets it when the history
     * page attaches this tab.
     */
    @JvmField var playerCallback: ActionInvoker? = null
    var adapter: TabItemAdapter? = null

    var adLoaded: Boolean = false
    var adHelper: CommonNativeAdHelper? = null
    val itemCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    override fun inflateBinding(inflater: LayoutInflater): FragmentHistoryTabBinding? {
        return FragmentHistoryTabBinding.inflate(inflater)
    }

    override fun initView() {
        tab = arguments?.getParcelable("ARG_HISTORY_TAB")
        binding?.run {
            historyTabList.run {
                // Inside historyTabList.run a bare adapter means the RecyclerView's, so the
                // fragment field is set through also and later reached via
                // this@HistoryTabFragment.
                adapter = TabItemAdapter(tabInfo = tab, tabFragment = this@HistoryTabFragment).also {
                    this@HistoryTabFragment.adapter = it
                }
                layoutManager = LinearLayoutManager(context)
                this@HistoryTabFragment.adapter?.loadMoreModule?.isEnableLoadMore = true
                this@HistoryTabFragment.adapter?.loadMoreModule?.isAutoLoadMore = true
            }
        }
    }

    override fun lazyLoad() {
        loadHistoryData(false, false)
        loadAd()
    }

    /** The All tab's list ad (at most one, once per tab): HistoryTabAdHandler puts its row in. */
    fun loadAd() {
        if (context == null || adLoaded || !isAllTab()) return
        if (adHelper == null) adHelper = CommonNativeAdHelper("FmHistoryListItemScene", lifecycleScope)
        adHelper?.load(HistoryTabAdHandler(this))
    }

    override fun onPageResume() {
        super.onPageResume()
        // The first resume is left to lazyLoad; each later resume reloads with isResume true,
        // which loadHistoryData hands on as resetStatus.
        if (!firstResume) {
            loadHistoryData(false, true)
        }
    }

    override fun initData() {
        adapter?.let {
            // The adapter's helper must be a VobSubDecoder or this cast throws. Its parent
            // listener is a HistorySelectListener with code 1, while the two observers below use
            // codes 0 and 2.
            val listener = HistorySelectListener(this, 1)
            (it.helper as VobSubDecoder).parent = listener
        }

        // Load-more is enabled and automatic from initView, so reaching the end of the list calls
        // HistoryTabRefreshListener.onRefresh.
        adapter?.loadMoreModule?.setOnLoadMoreListener(HistoryTabRefreshListener(this)::onRefresh)

        viewModel?.historyLiveData?.observe(viewLifecycleOwner, ObserverFunctionAdapter(
            kind = 2,
            function = HistorySelectListener(this, 0)
        ))

        viewModel?.editLiveData?.observe(viewLifecycleOwner, ObserverFunctionAdapter(
            kind = 2,
            function = HistorySelectListener(this, 2)
        ))
    }

    fun saveHistoryToCache() {
        // The cache key is the tab type's name; with no tab or type it is empty and nothing is
        // saved.
        val key = tab?.type?.name ?: ""
        if (key.isEmpty()) return

        val list = adapter?.data?.mapNotNull { wrapData ->
            val item = wrapData.historyData ?: return@mapNotNull null
            // Rows with no record are dropped, and only subject types 1 and 2 are kept.
            if (item.subjectType != 1 && item.subjectType != 2) return@mapNotNull null
            // Only an empty id is dropped here; a null id passes and is removed by the filter
            // below, where it counts as empty.
            if (item.subjectId?.isEmpty() == true) return@mapNotNull null

            val cover = item.coverUrl?.takeIf { it.isNotEmpty() }?.let {
                Cover(null, null, null, it, null, item.coverMidUrl, item.coverBigUrl)
            }

            val radioCover = item.radioCoverUrl?.takeIf { it.isNotEmpty() }?.let {
                Cover(null, null, null, it, null, null, null)
            }

            val album = item.albumId?.takeIf { it.isNotEmpty() }?.let {
                BelongToAlbum(
                    albumId = item.albumId,
                    title = item.albumTitle,
                    ep = item.albumNumber,
                    cover = radioCover,
                    soundNum = item.albumTotal
                )
            }

            // For type 1 the URL goes into an Audio list passed as the first Resource argument;
            // for type 2 it goes into a Radio list passed as the second.
            val resources = item.audioUrl?.takeIf { it.isNotEmpty() }?.let {
                if (item.subjectType == 1) {
                    Resource(arrayListOf(
                        Audio(null, null, null, null, item.audioUrl, null)
                    ), null)
                } else {
                    Resource(null, arrayListOf(
                        Radio(
                            url = item.audioUrl
                        )
                    ))
                }
            }

            PlayerSubject().apply {
                subjectId = item.subjectId
                subjectType = item.subjectType
                this.title = item.title
                this.cover = cover
                this.duration    = item.duration
                this.ops           = item.ops
                this.genre       = item.genre
                this.belongToAlbum = album
                this.resources   = resources
                this.progress    = item.progress
            }
        } ?: emptyList()

        if (key.isNotEmpty()) {
            val validList = list.filter { subject ->
                val subjectId = subject.subjectId ?: ""
                // A null type counts as 1 here, so a subject with id "a1" and a null type is kept.
                val subjectType = subject.subjectType ?: 1
                subjectId.isNotEmpty() && (subjectType == 1 || subjectType == 2)
            }
            // The signature of the filtered list decides whether anything is written; with no
            // stored signature the comparison uses an empty string.
            val signature = FavoriteStore.computeSignature(validList)
            val signatureKey = "his_sig_$key"
            val oldSignature = FavoriteStore.getStore().decodeString(signatureKey)
            // Only rewrite the cache when the content has changed
            if (signature != (oldSignature ?: "")) {
                FavoriteStore.getStore().putString(signatureKey, signature)
                FavoriteStore.getStore().putString(FavoriteStore.historyListKey(key), GsonUtils.toJson(validList))
                FavoriteStore.getStore().putString("history_last_tab", key)
                FavoriteStore.appendTabKey("history_tabs", key)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adHelper?.release(0)
    }

    /**
     * 插入广告Item
     *
     * @param list 历史记录列表
     * @return 是否有插入广告数据
     */
    fun addAdItem(list: MutableList<HistoryWrapData>?): Boolean {
        // Returns true only when it inserts an ad row; it does nothing unless an ad has loaded and
        // this is the All tab.
        if (!adLoaded || !isAllTab()) return false
        var hasAdInList = false
        list?.forEach { wrapData ->
            if (wrapData.type == HistoryWrapDataType.AD) {
                hasAdInList = true
            }
        }
        // At most one ad row per list: an existing AD row stops a second insert.
        if (hasAdInList) return false

        // The ad goes at index 1, after the first record: a list of 3 rows becomes record, ad,
        // then the other 2; an empty or null list gets none.
        if (1 <= (list?.size ?: 0)) {
            list?.add(1, HistoryWrapData(HistoryWrapDataType.AD))
            return true
        }
        return false
    }

    fun isAllTab() = (tab?.type == HistoryTabType.All)

    /**
     * 按标签类型加载历史记录
     */
    fun loadHistoryData(firstLaunch: Boolean, isResume: Boolean) {
        // firstLaunch and isResume reach the view model as showLoading and resetStatus; a null tab
        // or type falls back to the All loader.
        when (tab?.type) {
            HistoryTabType.All -> viewModel?.getAllHistory(firstLaunch, isResume)
            HistoryTabType.Collection -> viewModel?.getAlbumHistory(firstLaunch, isResume)
            HistoryTabType.Episodes -> viewModel?.getEpisodeHistory(firstLaunch, isResume)
            HistoryTabType.OnLineRadio -> viewModel?.getOnlineRadioHistory(firstLaunch, isResume)
            HistoryTabType.SyvaNix -> viewModel?.getSyvaNixHistory(firstLaunch, isResume)
            else -> viewModel?.getAllHistory(firstLaunch, isResume)
        }
    }
}
