package app.category.state

import app.category.binding.FragmentCategoryDetailBinding
import app.favorite.CategoryDetailAdapter
import com.transsion.fm.content.category.bean.CategoryTrendingRequest
import com.transsion.fm.content.category.viewmodel.CategoryDetailViewModel

/**
 * What the category detail page's list shares with its callbacks: the page's views, view model and
 * adapter, the providers of the category id and of the slot the page was opened from, and the
 * trending request of the current filter (made on the first load, then reused).
 */
class CategoryDetailListState {
    lateinit var binding: FragmentCategoryDetailBinding
    lateinit var viewModel: CategoryDetailViewModel
    lateinit var adapter: CategoryDetailAdapter

    /** Yields the category id, or null when the page has none. */
    var categoryIdProvider: Function0<Any?>? = null

    /** Yields the id of the operation slot the page was opened from. */
    var fromOptIdProvider: Function0<Any?>? = null

    var request: CategoryTrendingRequest? = null

    /** The category id's provider, under the name the page sets it by. */
    var imageRequestProvider: Function0<Any?>?
        get() = categoryIdProvider
        set(value) {
            categoryIdProvider = value
        }

    /** The opening slot's provider, under the name the page sets it by. */
    var imageCallback: Function0<Any?>?
        get() = fromOptIdProvider
        set(value) {
            fromOptIdProvider = value
        }
}
