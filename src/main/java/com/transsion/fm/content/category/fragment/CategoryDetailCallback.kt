/*
 * Every call first needs the fragment's adapterBinder; without it the result is dropped. Kinds 0
 * and 2 hide the loading bar and replace the whole list, showing an error view on a null result.
 * Kind 1 drives the adapter's load-more module. Any other kind builds a trending request from the
 * fragment's "id" argument, keeps it on the binder, then asks the view model to load it.
 */
package com.transsion.fm.content.category.fragment

import com.transsion.base.common.data.bean.Content
import com.transsion.fm.content.category.bean.CategoryDetailEntity
import com.transsion.fm.content.category.bean.CategoryTrendingRequest
import com.transsion.fm.content.category.bean.CategoryTrendingRequestOption
import extensions.setGone

/**
 * The category detail page's data callbacks, chosen by kind: 0 the category detail (filters and
 * first items), 1 a load-more page, 2 a refreshed first page, 3 the request options of a new
 * filter choice (the list reloads from page 1 with them). A null result means the load failed.
 */
class CategoryDetailCallback internal constructor(
    internal val fragment: CategoryDetailFragment,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // A result that arrives after the binder is gone does nothing at all, not even hiding the
        // loading bar.
        val binder = fragment.adapterBinder ?: return
        val adapter = binder.adapter
        when (kind) {
            0 -> {
                binder.binding.loadingBar.setGone()
                val detail = value as CategoryDetailEntity?
                if (detail == null) {
                    showError(binder.adapter)
                    return
                }
                // With no filter controller, the filters are left alone but the recommended items
                // still fill the list.
                fragment.filterController?.let { controller ->
                    val selectors = detail.categoryPage.selectors
                    controller.selectors = selectors
                    controller.primaryFilterView.setData(selectors)
                    controller.secondaryFilterView.setData(selectors)
                    controller.updateSummaryText()
                }
                adapter.setList(detail.recommendItems)
            }

            1 -> {
                val items = (value as List<Content?>?)
                val loadMore = adapter.loadMoreModule
                // For example, null calls loadMoreFail and an empty page calls loadMoreEnd, which
                // stops further loading. A page like [a, null, b] adds only a and b, then calls
                // loadMoreComplete.
                when {
                    items == null -> loadMore.loadMoreFail()
                    items.isEmpty() -> loadMore.loadMoreEnd()
                    else -> {
                        adapter.addData(items.filterNotNull())
                        loadMore.loadMoreComplete()
                    }
                }
            }

            2 -> {
                binder.binding.loadingBar.setGone()
                val items = value as List<Content?>?
                if (items == null) {
                    showError(adapter)
                    return
                }
                adapter.setList(items.filterNotNull())
                // Scrolls back to the top so the refreshed first page is shown from its first row.
                binder.binding.contentList.scrollToPosition(0)
            }

            else -> {
                // With no "id" argument, the new filter choice is dropped and no request is made.
                val categoryId = fragment.arguments?.getString("id") ?: return
                val options = value as List<CategoryTrendingRequestOption>
                val request = CategoryTrendingRequest(categoryId, options)
                binder.request = request
                binder.viewModel.getCategoryTrending(request, true)
            }
        }
    }

    /**
     * The rows are cleared first so the error view, set as the adapter's empty view, is what
     * shows. If createErrorView returns null, the list is just left empty.
     */
    private fun showError(adapter: app.favorite.CategoryDetailAdapter) {
        adapter.setList(null)
        fragment.createErrorView()?.let { adapter.setEmptyView(it) }
    }
}
