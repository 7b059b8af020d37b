/*
 * Drives the downloads screen: a tab indicator and a view pager over the Downloaded and
 * Downloading tabs, plus an edit mode for selecting and removing entries. toggleEditMode enters
 * and leaves edit mode. It swaps the title bar's icon, text and back handler, shows or hides the
 * bottom bar, and resets every item in the current tab's list. Selection counts come from the tab
 * fragment's selection flow through updateSelectAll, which keeps allSelected, the select-all icon
 * and the confirm button in step. Confirm opens a dialog whose listener carries out the removal.
 */
package com.transsion.fm.download.page

import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.baseui.resource.R as CoreResR
import com.transsion.fm.download.R
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.download.data.DownloadManagerTabType
import com.transsion.fm.download.tab.DownloadTabFragment
import app.ui.binding.FragmentDownloadManagerBinding
import voice.download.DownloadWrapItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DownloadManagerFragment
    : BasePageFragment<FragmentDownloadManagerBinding, DownloadManagerViewModel>() {

    // Supplies the adapter, selection flow and tab type used by edit mode, select-all and
    // reporting; every use is null-safe, so those actions do nothing while it is unset.
    @JvmField var tabFragment: DownloadTabFragment? = null

    /*是否是编辑页面*/
    @JvmField var isEditing: Boolean = false
    var allSelected = false

    // Holds the single running selection collector so a new call can cancel the old one.
    private var selectJob: Job? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentDownloadManagerBinding =
        FragmentDownloadManagerBinding.inflate(inflater)

    override fun initView() {
        // Stays null when there is no view model; both adapters then get null and the page limit
        // falls back to 1.
        val downloadTabs = viewModel?.let {
            val context = requireContext()
            listOf(
                DownloadManagerTab(
                    context.getString(R.string.download_downloaded),
                    DownloadManagerTabType.Downloaded
                ),
                DownloadManagerTab(
                    context.getString(R.string.download_downloading),
                    DownloadManagerTabType.Downloading
                )
            )
        }

        binding?.tabs?.navigator = CommonNavigator(context)
            .apply {
                // The indicator and the pager get the same tab list, so tab positions line up.
                adapter = TabNavigatorAdapter(0, downloadTabs, this@DownloadManagerFragment)
            }

        // The offscreen limit equals the tab count, so with two tabs both pages are kept.
        binding?.viewPager?.apply {
            adapter = DownloadManagerPagerAdapter(this@DownloadManagerFragment, downloadTabs, 0)
            binding?.tabs?.let {
                registerOnPageChangeCallback(DownloadManagerPageCallback(it, this@DownloadManagerFragment))
            }
        }?.offscreenPageLimit = downloadTabs?.size ?: 1

    }

    override fun initData() {
        binding?.let {
            it.editCancel.setOnClickListener {
                toggleEditMode()
            }
            it.editConfirm.setOnClickListener {
                showDeleteDialogTip()
            }
        }
    }

    override fun lazyLoad() {
    }

    override fun newLogViewConfig(): LogViewConfig = LogViewConfig("/downloads/manager", true)

    /**
     * 删除弹窗
     */
    private fun showDeleteDialogTip(){
        TRDialog.Build()
            .setTitle(R.string.download_delete_file)
            .setContent(R.string.download_delete_tip)
            .setLeftText(R.string.common_cancel)
            .setRightText(R.string.common_sure)
            .setOnClickListener(DownloadRemoveDialogListener(this))
            .build(context)
            .show()
    }


    /**
     * 选取按钮数量
     */
    fun updateSelectAll(count: Int, allCount: Int) {
        // With count 3 of allCount 3, allSelected becomes true and the checked icon shows;
        // entering edit mode passes (0, 1), which gives unchecked and a disabled confirm button.
        val titleLayout = binding?.titleLayout
        allSelected = count == allCount
        val resId = if (allSelected) CoreResR.drawable.ic_check_checked else CoreResR.drawable.ic_check_unchecked
        titleLayout?.setRightView(resId) {
            // allSelected is read when the icon is tapped, so the tap inverts the latest state by
            // setting every item's expanded flag, which the removal dialog treats as selected.
            val select = !allSelected
            tabFragment?.adapter?.let { adapter ->
                adapter.data.forEach { item ->
                    (item as DownloadWrapItem).expanded = select
                }
                adapter.notifyDataSetChanged()
            }
        }
        binding?.editConfirm?.isEnabled = count > 0
    }

    fun setTitleEditLayout() {
        // viewLifecycleOwner throws when no view exists, so the method returns before touching it.
        if (viewLifecycleOwnerLiveData.value == null) return

        selectJob?.cancel()
        selectJob = viewLifecycleOwner.lifecycleScope.launch {
            // If the tab fragment or its flow is missing, the coroutine ends without collecting
            // anything.
            val tabItem = tabFragment ?: return@launch
            val selectFlow = tabItem.selectionFlow ?: return@launch
            // Each emission is a (count, allCount) pair. Collection lasts until the view lifecycle
            // scope is cancelled or the next call replaces it.
            selectFlow.collect { (count, allCount) ->
                updateSelectAll(count, allCount)
            }
        }
    }

    /**
     * 切换到编辑模式
     */
    fun toggleEditMode() {
        val oldState = isEditing
        isEditing = !isEditing
        val titleLayout = binding?.titleLayout
        // oldState false means this call enters edit mode; the else branch leaves it and restarts
        // selection collection.
        if (!oldState) {
            updateSelectAll(0,1)
            titleLayout?.setBackIcon(CoreResR.drawable.ic_close)
            titleLayout?.setBackOnclick {
                trackCancelClick()
                toggleEditMode()
            }
            titleLayout?.setTitleText(R.string.download_edit_download)
            binding?.bottomLinear?.visibility = View.VISIBLE
        } else {
            setTitleEditLayout()
            titleLayout?.setBackIcon(CoreResR.drawable.ic_back)
            titleLayout?.setBackOnclick {
                activity?.finish()
            }
            titleLayout?.setTitleText(CoreResR.string.common_downloads)
            binding?.bottomLinear?.visibility = View.GONE
        }

        tabFragment?.let { fragment ->
            val editing = isEditing
            // Load-more is off while editing and back on after leaving.
            fragment.adapter?.loadMoreModule?.isEnableLoadMore = !editing
            val itemCount = fragment.adapter?.itemCount ?: 0
            // Each item gets the new editMode and loses its expanded flag, so selections are
            // cleared both on entering and on leaving.
            for (index in 0 until itemCount) {
                val adapter = fragment.adapter ?: continue
                val item = adapter.data.getOrNull(index) as DownloadWrapItem?
                if (item != null) {
                    item.editMode = editing
                    item.expanded = false
                }
            }
            fragment.adapter?.notifyDataSetChanged()
        }
    }

    fun trackCancelClick() {
        AnalyticsReporter.reportClick(
            "/downloads/manager",
            mapOf(
                "page_tab_name" to tabFragment?.tab?.type.toString(),
                "module_name" to "cancel",
            )
        )
    }
}
