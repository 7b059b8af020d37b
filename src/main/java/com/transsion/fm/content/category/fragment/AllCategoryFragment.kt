/*
 * Shows the categories under one parent id in a three-column grid. initView reads the id and log
 * tags from the arguments and sets up the list. lazyLoad then passes that id to the view model, so
 * it sends null if initView has not run or no arguments came. initData hands each result of the
 * view model's list to an ActionDispatcher. One lazily built adapter serves the grid, the click
 * listener and the load-more settings.
 */
package com.transsion.fm.content.category.fragment

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import app.favorite.CategoryAdapter
import com.google.android.exoplayer2.MultiCallback
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.BasePageFragment
import com.transsion.fm.content.category.viewmodel.AllCategoryViewModel
import app.category.binding.FragmentAllCategoryBinding
import decoration.SpaceItemDecoration
import dispatch.ActionDispatcher
import app.analytics4.LogViewConfig
import app.utils.AppUtils

class AllCategoryFragment : BasePageFragment<FragmentAllCategoryBinding, AllCategoryViewModel>() {

    /**
     * Read from the "opId" argument and logged as from_opt_id.
     */
    var opId: String? = null
    var categoryId: String? = null
    var ops: String? = null
    /**
     * Built on first use and kept for the fragment's lifetime, so every getAdapter() call returns
     * the same adapter.
     */
    private val adapterLazy = lazy { CategoryAdapter() }

    override fun inflateBinding(inflater: LayoutInflater): FragmentAllCategoryBinding {
        return FragmentAllCategoryBinding.inflate(inflater)
    }

    override fun initView() {
        //获取 传过来的id，子category id
        arguments?.apply {
            opId = this.getString("opId")
            categoryId = this.getString("id")
            ops = this.getString("ops")
        }

        logViewConfig?.ops = ops

        // If params is null, from_opt_id is not recorded.
        logViewConfig?.apply {
            params?.put("from_opt_id", opId)
        }

        binding?.apply {
            contentList.apply {

                val context = contentList.context
                val gridLayoutManager = GridLayoutManager(context, 3)
                // The lookup gives each position its span out of the three columns.
                gridLayoutManager.spanSizeLookup = CategorySpanSizeLookup(this@AllCategoryFragment, 0)
                layoutManager = gridLayoutManager
                adapter = this@AllCategoryFragment.getAdapter()

                // Adds the spacing decoration only once, so a repeat call does not double the
                // gaps.
                if (itemDecorationCount == 0) {
                    val space = CommonUtils.c(4.0f)
                    addItemDecoration(SpaceItemDecoration(space, 2))
                }

                // A row opens its deeplink or category page and is reported (MultiCallback kind 17).
                this@AllCategoryFragment.getAdapter().setOnItemClickListener(MultiCallback(this@AllCategoryFragment, 17))
                this@AllCategoryFragment.getAdapter().let { adapter ->
                    adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                    adapter.loadMoreModule.isEnableLoadMore = true
                    adapter.loadMoreModule.setOnLoadMoreListener { }
                }

            }

        }
    }

    override fun lazyLoad() {
        // The bar is shown before the request starts.
        binding?.let { AppUtils.visible(it.loadingBar) }
        viewModel?.loadAllCategories(categoryId)
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/home/category_all_list", true)
    }

    override fun initData() {
        viewModel?.apply {
            // Headers and categories are built from the navi page's modules; a failed request shows
            // the error view with a retry (ActionDispatcher kind 12).
            val onCategories = ActionDispatcher(this@AllCategoryFragment, 12)
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and is not stacked after the view is recreated.
            allCategoryList.observe(viewLifecycleOwner) { onCategories.invoke(it) }
        }
    }

    fun getAdapter(): CategoryAdapter {
        return adapterLazy.value
    }

    /** The same adapter, read as a property by the row click (its JVM getter must not clash with getAdapter()). */
    @get:JvmName("categoryAdapter")
    val adapter: CategoryAdapter
        get() = getAdapter()
}
