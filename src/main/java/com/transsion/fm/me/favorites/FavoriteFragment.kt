/*
 * Shows the user's favorites as a tab strip linked to a ViewPager2 of tab pages. It fetches data
 * through the view model on lazy load and observes the result for as long as the view lives. Its
 * public fields (editMode, tabFragment, allSelected, response, loadingDialog) are shared state
 * that the listeners and adapters it creates read and change. setTitleEditLayout flips edit mode
 * and updates the title bar, the bottom bar and every item's edit and selection flags together.
 * updateSelectAllState keeps the select-all icon and the confirm button in line with the selection
 * count.
 */
package com.transsion.fm.me.favorites

import app.favorites.FavoriteWrapper
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import dispatch.ActionDispatcher as ResultCallback
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.baseui.resource.R
import com.transsion.fm.content.category.fragment.CallbackObserver
import com.transsion.fm.me.favorites.data.FavoriteResponse
import com.transsion.fm.me.favorites.tab.FavoriteTabFragment
import app.me.binding.FragmentFavoriteBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class FavoriteFragment : BasePageFragment<FragmentFavoriteBinding, FavoriteViewModel>() {

    /**
     * This job collects the current tab's item count while not in edit mode. It is kept so the
     * previous collection can be cancelled first.
     */
    private var countJob: Job? = null

    @JvmField var editMode: Boolean = false // 控制一级页面是否为编辑模式
    var tabFragment: FavoriteTabFragment? = null // 当前选项卡
    var allSelected = false // 全选:true、全不选:false
    var response : FavoriteResponse? = null // 全部数据
    /**
     * This is assigned by the delete dialog listener when a deletion starts.
     */
    var loadingDialog : LoadingDialog? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentFavoriteBinding {
        return FragmentFavoriteBinding.inflate(inflater)
    }

    override fun initView() {
        binding?.apply {
            val commonNavigator = CommonNavigator(context).apply {
                adapter = TabTitleAdapter(this@FavoriteFragment, 0)
            }
            favoriteTabs.navigator = commonNavigator
            favoriteViewPager.adapter = TabPagerAdapter(this@FavoriteFragment, 0)
            favoriteViewPager.registerOnPageChangeCallback(FavoritePageChangeListener(favoriteTabs,this@FavoriteFragment))
            // The limit falls back to 1 when the response or its tabs are still null. For example,
            // three tabs keep three pages alive.
            favoriteViewPager.offscreenPageLimit = response?.tabs?.size ?: 1
        }
    }

    override fun lazyLoad() {
        // The progress bar is shown before the request, so the observer is expected to hide it.
        binding?.favoriteProgressBar?.visibility = View.VISIBLE
        viewModel?.getFavorite(null, false)
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/me/favorites", true)
    }

    override fun initData() {
        binding?.favoriteEditCancel?.setOnClickListener(FavoriteActionListener(this, 0))
        binding?.favoriteEditConfirm?.setOnClickListener(FavoriteActionListener(this, 1))
        // The observer is bound to the view lifecycle, so it stops receiving updates once the view
        // is destroyed.
        viewModel?.favoritesLiveData?.observe(
            viewLifecycleOwner,
            CallbackObserver(9, ResultCallback(this, 19))
        )
    }

    /**
     * allSelected is true only when the two counts are equal, so 3 of 3 shows the checked icon and
     * 2 of 3 the unchecked one. The confirm button is enabled only when at least one item is
     * selected.
     */
    fun updateSelectAllState(selectedItems : Int, totalItems : Int){
        val titleLayout = binding?.favoriteTitleLayout
        allSelected = selectedItems == totalItems
        val iconResId = if (allSelected) R.drawable.ic_check_checked else R.drawable.ic_check_unchecked
        if (titleLayout != null) {
            titleLayout.setRightView(iconResId, ClickHandler(19, this, titleLayout))
        }
        binding?.favoriteEditConfirm?.isEnabled = selectedItems > 0
    }

    fun trackCancel() {
        AnalyticsReporter.reportClick("/me/favorites", mapOf("page_tab_name" to tabFragment?.tabData?.tabId,"module_name" to "cancel"))
    }

    /**
     * Each call inverts the mode, so the call sites must alternate.
     */
    fun setTitleEditLayout() {
        // 切换
        editMode = !editMode
        val titleLayout = binding?.favoriteTitleLayout
        if (editMode) {
            // Passing (0, 1) starts edit mode with the icon unchecked and the confirm button
            // disabled.
            updateSelectAllState(0, 1)
            titleLayout?.apply {
                setBackIcon(R.drawable.ic_close)
                setBackOnclick(FavoriteActionListener(this@FavoriteFragment, 4))
                setTitleText(com.transsion.fm.me.R.string.favorite_edit_favorite)
            }
            binding?.favoriteBottomLinear?.visibility = View.VISIBLE
        } else {
            // Collection is tied to the view lifecycle and stops when the view is destroyed or the
            // next call replaces it.
            countJob?.cancel()
            countJob = viewLifecycleOwner.lifecycleScope.launch {
                tabFragment?.itemCountFlow?.collect(androidx.compose.foundation.text.input.internal.TaggedFlowCollector(this@FavoriteFragment, 13))
            }
            titleLayout?.apply {
                setBackIcon(R.drawable.ic_back)
                setBackOnclick(FavoriteActionListener(this@FavoriteFragment, 5))
                setTitleText(com.transsion.baseui.resource.R.string.common_favorites)
            }
            binding?.favoriteBottomLinear?.visibility = View.GONE
        }
        tabFragment?.apply {
            // The load-more status is saved only when entering edit mode, and load-more stays off
            // for the whole edit session.
            if (editMode) loadMoreStatus =  adapter?.loadMoreModule?.loadMoreStatus
            adapter?.loadMoreModule?.isEnableLoadMore = !editMode
            // The loop runs over itemCount, but getOrNull skips any position beyond the data list.
            // Every row's selection is cleared on both entry and exit.
            for (i in 0 until (adapter?.itemCount ?: 0)) {
                (adapter?.data?.getOrNull(i) as FavoriteWrapper?)?.apply {
                    this.item?.isEditMode = editMode
                    this.item?.isSelected = false
                }
            }
            // A full refresh rebinds every row so each one shows the new mode.
            adapter?.notifyDataSetChanged()
        }
    }

}
