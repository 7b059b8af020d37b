/*
 * Base for list screens: it inflates a fixed layout, installs the subclass's adapter in the
 * recycler, and routes pull-to-refresh to fetchData and the adapter's load-more module to
 * fetchMoreData. A scroll listener on the recycler also gets that module as its host. Subclasses
 * report results back through setRefreshing and showEmptyView.
 */
package com.transsion.syvanix.base.fragment

import adapter.ItemAdapter
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.transsion.syvanix.base.widget.StateView
import app.binding2.BaseListFragmentBinding
import extensions.setGone as gone
import extensions.setVisible as show
import ui.click.LoadMoreScrollListener

abstract class BaseListFragment<T : Any> : LazyFragment<BaseListFragmentBinding>() {

    var adapter: ItemAdapter? = null

    abstract fun fetchData()

    abstract fun fetchMoreData()

    abstract fun getEmptyText(): String

    abstract fun createAdapter(): ItemAdapter

    final override fun inflateBinding(inflater: LayoutInflater): BaseListFragmentBinding {
        return BaseListFragmentBinding.inflate(inflater)
    }

    final override fun initViews() {
        binding?.apply {
            val emptyText = getEmptyText()
            // A non-empty text shows both the back icon and the title, and an empty one hides
            // both, though the text is assigned either way.
            if (emptyText.isNotEmpty()) {
                backIcon.show()
                title.show()
            } else {
                backIcon.gone()
                title.gone()
            }
            title.text = emptyText

            recycler.layoutManager = LinearLayoutManager(requireContext())
            adapter = createAdapter()
            recycler.adapter = adapter

            val loadMoreController = adapter?.loadMoreModule
            val scrollListener = LoadMoreScrollListener(0)
            scrollListener.host = loadMoreController
            recycler.addOnScrollListener(scrollListener)
        }
    }

    override fun bindListeners() {
        binding?.refreshLayout?.setOnRefreshListener {
            fetchData()
        }

        // If adapter is still null here, no load-more listener is registered, so this depends on
        // initViews having created it first.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            fetchMoreData()
        }
    }

    fun setRefreshing(isRefresh: Boolean) {
        binding?.refreshLayout?.setRefreshing(isRefresh)
    }

    fun showEmptyView() {
        val emptyView = StateView(requireContext())
        emptyView.showData(2, 1, false, "", "")
        adapter?.setEmptyView(emptyView)
    }
}
