/*
 * Shows the history page: five tabs in a pager with a matching indicator, plus an edit mode for
 * selecting and removing entries. The tab page stored in tabFragment shares its adapter with this
 * class, which flips each record's editing and selected flags and redraws the list.
 * setTitleEditLayout toggles edit mode and swaps the title and bottom bars. updateSelectState
 * keeps the select-all icon and the delete button in step with the counts. The delete button opens
 * a dialog whose RemoveDialogListener deletes the selected records and calls setTitleEditLayout
 * again to leave edit mode.
 */
package com.transsion.fm.history.page

import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import ui.history.binding.FragmentHistoryBinding
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.baseui.resource.R
import com.transsion.fm.download.page.DownloadManagerPagerAdapter
import com.transsion.fm.download.page.TabNavigatorAdapter
import com.transsion.fm.history.R as HistoryR
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.data.HistoryTabType
import com.transsion.fm.history.tab.HistoryTabFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HistoryFragment : BasePageFragment<FragmentHistoryBinding, HistoryViewModel>() {

    /**
     * True when the last updateSelectState call saw the selected count equal the total; tapping
     * the select-all icon inverts it.
     */
    var allSelected = false
    /**
     * Flipped by every setTitleEditLayout call and starts false, so the first call enters edit
     * mode.
     */
    @JvmField var editMode = false
    /**
     * Not assigned in this class; while it is null, the edit and select actions here leave the
     * list untouched.
     */
    @JvmField var tabFragment: HistoryTabFragment? = null
    /** The coroutine that mirrors the tab's counts into the title (see setTitleEditLayout(fragment)). */
    var titleJob: Job? = null

    override fun inflateBinding(inflater: LayoutInflater) = FragmentHistoryBinding.inflate(inflater)

    override fun initView() {
        // This is null when the view model is absent, and then the indicator and pager adapters
        // receive null instead of the five tabs.
        val historyTabs = viewModel?.let {
            val context = requireContext()
            listOf(
                HistoryTab(1, context.getString(R.string.common_all), HistoryTabType.All),
                HistoryTab(2, context.getString(R.string.common_collection), HistoryTabType.Collection),
                HistoryTab(3, context.getString(R.string.common_episodes), HistoryTabType.Episodes),
                HistoryTab(4, context.getString(R.string.common_online_radio), HistoryTabType.OnLineRadio),
                HistoryTab(5, context.getString(R.string.common_short_tv), HistoryTabType.SyvaNix)
            )
        }
        binding?.tabs?.let { indicator ->
            CommonNavigator(context).apply {
                setAdapter(TabNavigatorAdapter(1, historyTabs, this@HistoryFragment))
            }.let {
                indicator.navigator = it
            }
        }
        binding?.viewPager?.adapter = DownloadManagerPagerAdapter(this, historyTabs, 1)
        binding?.let {
            // Falls back to 1 when the tab list is null. With five tabs the limit of 5 keeps every
            // page attached, so swiping does not recreate the tab fragments.
            val targetCount = historyTabs?.size ?: 1
            val pageChangeCallback = HistoryPageChangeListener(it.tabs, this)
            it.viewPager.registerOnPageChangeCallback(pageChangeCallback)
            it.viewPager.offscreenPageLimit = targetCount
        }
    }

    override fun lazyLoad() {}

    override fun initData() {
        // Cancel calls setTitleEditLayout, which flips edit mode and clears every record's
        // selection.
        binding?.editCancel?.setOnClickListener { setTitleEditLayout() }
        binding?.editConfirm?.setOnClickListener {
            val context = requireContext()
            val dialog = TRDialog.Builder(context)
                .setLeftButton(context.getString(R.string.common_cancel))
                .setRightButton(context.getString(R.string.common_delete))
                .setMessage(context.getString(HistoryR.string.history_remove_tip))
                .setIsRed(true)
                .build()
            // The deletion and the exit from edit mode happen in RemoveDialogListener when the
            // right button is pressed.
            dialog.listener = RemoveDialogListener(this@HistoryFragment)
            dialog.show()
        }
    }

    /**
     * With no tab page, the tab name is reported as the string "null", because Kotlin's toString
     * on a null value gives that text.
     */
    fun trackCancel() {
        AnalyticsReporter.reportClick(
            "/history/manager", mapOf(
                "page_tab_name" to tabFragment?.tab?.type.toString(),
                "module_name" to "cancel"
            )
        )
    }

    fun setTitleEditLayout() {
        editMode = !editMode
        val titleLayout = binding?.titleLayout
        if (editMode) {
            // Starts with nothing selected: 0 differs from 1, so the unchecked icon shows and the
            // delete button is disabled.
            updateSelectState(0, 1)
            titleLayout?.setBackIcon(R.drawable.ic_close)
            titleLayout?.setBackOnclick {
                trackCancel()
                setTitleEditLayout()
            }
            titleLayout?.setTitleText(HistoryR.string.history_edit_history)
            binding?.bottomLayout?.visibility = View.VISIBLE
        } else {
            // Runs in the view's lifecycle scope, so the launched work is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                com.transsion.fm.history.page.setTitleEditLayout(this@HistoryFragment)
            }
            titleLayout?.setBackIcon(R.drawable.ic_back)
            titleLayout?.setBackOnclick {
                activity?.finish()
            }
            titleLayout?.setTitleText(R.string.common_history)
            binding?.bottomLayout?.visibility = View.GONE
        }
        tabFragment?.let {
            val editModel = editMode
            val adapter = it.adapter
            // Entering or leaving edit mode, each record gets the new editing flag and loses its
            // selection, and rows without a record are skipped. Load-more runs only outside edit
            // mode.
            adapter?.loadMoreModule?.isEnableLoadMore = editModel.not()
            val itemCount = adapter?.itemCount ?: 0
            for (i in 0..<itemCount) {
                val data = adapter?.data?.getOrNull(i)
                if (data?.historyData != null) {
                    data.historyData?.editing = editModel
                    data.historyData?.selected = false
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    fun updateSelectState(selectedCount: Int, allCount: Int) {
        val titleLayout = binding?.titleLayout
        // With 0 selected out of 0 this is also true, so an empty list shows the checked icon.
        allSelected = selectedCount == allCount
        val rightIcon = if (allSelected) {
            R.drawable.ic_check_checked
        } else {
            R.drawable.ic_check_unchecked
        }
        titleLayout?.setRightView(rightIcon) {
            // Tapping the icon inverts select-all, marks every record to match, then calls back
            // here so the icon and button follow. For example, with 7 items, selecting all leads
            // to updateSelectState(7, 7).
            allSelected = !allSelected
            val isSelectAll = allSelected
            tabFragment?.let {
                val adapter = it.adapter
                adapter?.let {
                    for (i in 0..<it.itemCount) {
                        val data = adapter.data.getOrNull(i)
                        if (data?.historyData != null) {
                            data.historyData?.selected = isSelectAll
                        }
                    }
                    adapter.notifyDataSetChanged()
                    // itemCount includes rows without a record, so the count passed on can exceed
                    // the records actually marked.
                    val selectCount = if (isSelectAll) {
                        adapter.itemCount
                    } else {
                        0
                    }
                    updateSelectState(selectCount, it.itemCount)
                }
            }
        }
        binding?.editConfirm?.isEnabled = selectedCount > 0
    }

    override fun newLogViewConfig() = LogViewConfig("/history/manager", true)

}
