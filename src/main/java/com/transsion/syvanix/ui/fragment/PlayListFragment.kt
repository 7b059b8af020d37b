package com.transsion.syvanix.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics4.LogViewConfig
import app.binding2.PlayListBinding2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.transsion.syvanix.R
import com.transsion.syvanix.base.fragment.PageStatusFragment
import com.transsion.syvanix.model.PlayListResp
import com.transsion.syvanix.ui.adapter.StaffAdapter
import com.transsion.syvanix.ui.adapter.SubjectAdapter
import com.transsion.syvanix.ui.viewmodel.PlayListViewModel
import com.transsion.syvanix.ui.widget.BackClickListener

/**
 * One play list of short dramas, opened with its label, category, recommendation type, pinned ids
 * and tab. The list shows the subjects of the play list, or its staff when the play list holds
 * staff.
 */
class PlayListFragment : PageStatusFragment<PlayListBinding2>() {

    var subjectAdapter: SubjectAdapter? = null
    var staffAdapter: StaffAdapter? = null

    var label: String? = null
    var category: String? = null
    var recType: String? = null
    var topIds: String? = null
    var tabId = 0

    private val viewModel by viewModels<PlayListViewModel>()

    override fun createBinding(inflater: LayoutInflater): ViewBinding = PlayListBinding2.inflate(inflater)

    override fun getTrackingInfo(): LogViewConfig = LogViewConfig("/shorts/playlist", true).apply {
        params["label"] = label
        params["rec_type"] = recType
    }

    override fun getPageTag(): String = "PlayListFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            label = it.getString("label")
            category = it.getString("category")
            recType = it.getString("recType")
            topIds = it.getString("topIds")
            tabId = it.getInt("tab_id")
        }
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvTitle.text = label
            tvTitleExpand.text = label
            ivBack.setOnClickListener(BackClickListener(requireActivity(), 1))
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        observeViewModel()
        loadPlayList()
    }

    override fun observeViewModel() {
        viewModel.playList.observe(viewLifecycleOwner, Observer(PlayListCallback(1, this)))
    }

    override fun onRetry() {
        loadPlayList()
    }

    override fun onPageShow() {}

    override fun onPageHide() {}

    /** True once the play list turned out to hold staff rather than subjects. */
    fun isStaffMode(): Boolean = staffAdapter != null

    fun hideLoading() {
        showStatus(null)
    }

    /**
     * Adds the page's entries to the list; the first page with staff turns the list into a staff
     * list.
     */
    fun bindResponse(resp: PlayListResp) {
        val recycler = binding?.recyclerView ?: return
        val staffs = resp.staffs.orEmpty()
        val subjects = resp.subjects.orEmpty()
        if (isStaffMode() || (subjectAdapter == null && staffs.isNotEmpty())) {
            val adapter = staffAdapter ?: StaffAdapter(ArrayList()).also {
                staffAdapter = it
                recycler.adapter = it
            }
            adapter.addData(staffs)
        } else {
            val adapter = subjectAdapter ?: SubjectAdapter(ArrayList()).also {
                subjectAdapter = it
                recycler.adapter = it
            }
            adapter.addData(subjects)
        }
    }

    private fun loadPlayList() {
        showStatus(R.layout.home_empty_view_loading)
        viewModel.getPlayList(tabId, label.orEmpty(), category.orEmpty(), recType.orEmpty(), topIds.orEmpty())
    }
}

/**
 * The adapter's loadMoreModule when it implements LoadMoreModule; null for an adapter without
 * paging, whose loadMoreModule would throw.
 */
internal fun BaseQuickAdapter<*, *>.loadMoreModuleOrNull(): BaseLoadMoreModule? =
    if (this is LoadMoreModule) loadMoreModule else null
