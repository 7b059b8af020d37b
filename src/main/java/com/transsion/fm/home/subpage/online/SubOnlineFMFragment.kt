/*
 * Shows one online FM category as a paged list. initView reads the launch arguments and wires the
 * RecyclerView, adapter, exposure tracking and load-more. lazyLoad fires the first request, and
 * initData observes the view model's liveData through OnlineDataCallback. requestOnlineFMList
 * posts each page from the genre list endpoint to that liveData and caches the page's sounds in
 * RadioStorage. The view model's page counter is shared state: each successful request advances
 * it, so later load-more calls fetch the next page.
 */
package com.transsion.fm.home.subpage.online

import android.text.TextUtils
import android.view.LayoutInflater
import adapter.ItemAdapter

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.RadioStorage
import com.tencent.mmkv.MMKV
import com.transsion.fm.home.subpage.online.CategoryViewModel as SubOnlineFMViewModel

import app.analytics4.LogViewConfig
import constants.CategoryConstants
import databinding.SubDiscoverBinding
import ui.click.SpacingItemDecoration
import app.callback.ExposureTracker
import utils.AppUtils.createJsonRequestBody
import extensions.setVisible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubOnlineFMFragment : BasePageFragment<SubDiscoverBinding, SubOnlineFMViewModel>() {

    private var tabId = 0
    private var title: String?  = null
    private var opId: String?  = null
    private var id: String?  = null
    @JvmField var ops: String?  = null
    private var adapter: OnlineFMAdapter? = null

    /** The list's adapter, under the name the page-select listener reads. */
    val mAdapter: ItemAdapter?
        get() = adapter

    override fun inflateBinding(inflater: LayoutInflater): SubDiscoverBinding {
        return SubDiscoverBinding.inflate(inflater)
    }

    override fun initView() {
        // Missing keys leave tabId at 0 and the strings null; with no arguments at all, the fields
        // keep their defaults.
        arguments?.let {
            tabId = it.getInt("tabId")
            title = it.getString("title")
            opId = it.getString("opId")
            id = it.getString("id")
            ops = it.getString("ops")
        }
        val list = arrayListOf<Any>()

        binding?.run {
            back.setOnClickListener {
                requireActivity().finish()
            }
            tvTitle.text = title ?: ""
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // This guard stops a repeated initView on the same RecyclerView from stacking a second
            // spacing decoration.
            if (recyclerView.itemDecorationCount == 0) {
                val spacing = SpacingItemDecoration(0.0F, 1, 16.0F, 3)
                recyclerView.addItemDecoration(spacing)
            }
            val pageSelectListener = OnlinePageSelectListener(this@SubOnlineFMFragment)
            // One tracker serves both the scroll events and the adapter
            val exposureTracker = ExposureTracker(pageSelectListener)
            exposureTracker.mode = 2
            recyclerView.addOnScrollListener(exposureTracker)
            adapter = OnlineFMAdapter(
                list, exposureTracker, tabId, opId, this@SubOnlineFMFragment
            ).apply {
                // Auto load-more calls OnlineLoadCallback when the list nears its end, which
                // requests the next page.
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
                loadMoreModule.setOnLoadMoreListener(OnlineLoadCallback(this@SubOnlineFMFragment))
            }
            recyclerView.adapter = adapter

            // The tab, the source operation id and ops go into the page-view log settings before
            // logging is enabled.
            logViewConfig?.params?.put("tabId", tabId.toString())
            logViewConfig?.params?.put("from_opt_id", opId)
            logViewConfig?.ops = ops
            logViewConfig?.enabled = true
        }
    }

    override fun lazyLoad() {
        requestOnlineFMList()
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/home/radio_sub_page", true)
    }

    override fun initData() {
        viewModel?.liveData?.observe(this, OnlineDataCallback(this))
    }

    fun requestOnlineFMList() {

        binding?.loadingView?.setVisible()
        viewModel?.run {
            val _id = id

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val requestJson = JsonObject().apply {
                        addProperty("id", _id)
                        addProperty("page", page)
                        addProperty("perPage", pageSize)
                    }.toString()
                    // A null body ends the request without posting anything and without advancing
                    // page.
                    val body = createJsonRequestBody(requestJson) ?: return@launch
                    // An empty host falls back to defaultHost, and the fallback is written back so
                    // later requests reuse it.
                    if (TextUtils.isEmpty(CategoryConstants.host)) {
                        CategoryConstants.host = CategoryConstants.defaultHost
                    }
                    val rep = contentService.getGenreTopList(CategoryConstants.host, body)
                    // applyBeanOps runs on rep.data before the post, so observers receive the bean
                    // after it has been changed.
                    applyBeanOps(rep.data)
                    liveData.postValue(rep)

                    // Cache the sounds of this page; the first page starts a fresh cache
                    val sounds = ArrayList<Subject>()
                    rep.data?.list?.forEach { content ->
                        content.sound?.let { sounds.add(it) }
                    }
                    val json = GsonUtils.toJson(sounds)
                    // page is read before its increment. For example, the first call clears the
                    // cache and stores its sounds under key "1", and the next call stores under
                    // "2".
                    val currentPage = page
                    try {
                        if (currentPage == 1) {
                            (RadioStorage.radioCache.value as MMKV).clearAll()
                        }
                        (RadioStorage.radioCache.value as MMKV).putString(currentPage.toString(), json)
                    } catch (e: Throwable) {
                        // cache failures are ignored
                    }
                    // Cache errors are swallowed and do not stop this step. An exception earlier
                    // in the request skips it, so a retry fetches the same page.
                    page++
                } catch (e: Exception) {
                    // A failure posts an empty BaseDto rather than null, so observers get a
                    // non-null result with no data.
                    liveData.postValue(BaseDto())
                    e.printStackTrace()
                }
            }
        }
    }
}
