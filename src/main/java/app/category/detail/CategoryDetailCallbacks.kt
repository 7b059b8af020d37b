/*
 * Handles two events for the category detail list: fetching trending items and reacting to a
 * tapped item. e() reuses the request held in pageState, creating and caching one on first use, so
 * every later call hands the same request object to the view model. A tap builds a playlist from
 * all adapter items, stores it in AppUtils2, starts playback of the tapped item, then reports a
 * click carrying the item's parameters and the current scene option.
 */
package app.category.detail

import android.view.View
import app.analytics4.AnalyticsReporter
import app.category.state.CategoryDetailListState
import app.favorite.CategoryDetailAdapter
import app.utils.AppUtils2
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.addContentParams
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.content.category.bean.CategoryTrendingRequest
import com.transsion.fm.content.category.fragment.CategoryDetailArgumentProvider
import com.transsion.fm.content.category.viewmodel.CategoryDetailViewModel
import com.transsion.fm.player.api.SceneParams
import m8.QuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import o8.ItemClickCallback
import o8.LoadMoreCallback

class CategoryDetailCallbacks(
    val pageState: CategoryDetailListState,
) : LoadMoreCallback, ItemClickCallback, OnItemClickListener {
    override fun e() {
        ((pageState.categoryIdProvider as CategoryDetailArgumentProvider).invoke() as String?)?.let { categoryId ->
            val request = pageState.request as CategoryTrendingRequest?
                ?: CategoryTrendingRequest(categoryId, emptyList()).also {
                    pageState.request = it
                }
            (pageState.viewModel as CategoryDetailViewModel).loadCategoryTrending(request, false)
        }
    }

    /**
     * Routes this callback into onItemClick so both listener interfaces share one code path.
     */
    override fun g(adapter: QuickAdapter<*, *>, view: View, position: Int) = onItemClick(adapter, view, position)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemAdapter = pageState.adapter as CategoryDetailAdapter
        val items = itemAdapter.data as List<Content>
        // Items for which toPlaylist returns null are dropped, so the stored playlist can be
        // shorter than items and its indexes need not match position.
        val playlist = items
            .mapNotNull { item -> toPlaylist(item) }
        AppUtils2.categoryDetailList = ArrayList(playlist)
        // Reads items[position], which throws if position lies outside the adapter's data.
        PlayNavigator.playContentFrom(
            items[position],
            "radio_category",
            SceneParams("scene_category_detail", true, true, true, false, true),
        )
        val params = LinkedHashMap<String, String>()
        items[position].addContentParams(params)
        params["position"] = position.toString()
        params["from_opt_id"] =
            (pageState.fromOptIdProvider as CategoryDetailArgumentProvider).fragment.fromOptId.orEmpty()
        params["page_tab_name"] =
            (pageState.request as CategoryTrendingRequest?)?.options?.firstOrNull {
                it.type == "SELECTOR_TYPE_SCENE"
            }?.name.orEmpty()
        params["module_name"] = "item"
        AnalyticsReporter.reportClick("/home/category_filter_list", params)
    }
}
