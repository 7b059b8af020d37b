package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's base list adapter: one item layout, items of any type, bound in convert(). Its
 * load-more footer stays off until a page sets a load-more listener.
 */
abstract class ItemAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: MutableList<out Any?>? = null
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, @Suppress("UNCHECKED_CAST") (data as MutableList<Any>?)), LoadMoreModule {

    /** The items the adapter shows. */
    val items: MutableList<Any>
        get() = data

    /** The same list under the name the page code reads it by. */
    val j_2: MutableList<Any>
        get() = data

    fun hasHeaderView(): Boolean = hasHeaderLayout()

    /** The load-more footer, under the names the page code calls it by. */
    fun r(): LoadMore = LoadMore(loadMoreModule)

    class LoadMore(private val module: BaseLoadMoreModule) {
        /** Loads more when the list end nears, without waiting for a footer tap. */
        var g: Boolean
            get() = module.isAutoLoadMore
            set(value) {
                module.isAutoLoadMore = value
            }

        /** Turns the footer on or off (off while rows are being edited). */
        fun j(enable: Boolean) {
            module.isEnableLoadMore = enable
        }

        /** Calls [block] each time the footer asks for the next page. */
        fun k(block: () -> Unit) {
            module.setOnLoadMoreListener(OnLoadMoreListener { block() })
        }

        /** The page came in; more may follow. */
        fun f() = module.loadMoreComplete()

        /** No page follows: the footer shows the end, or hides when [gone]. */
        fun g(gone: Boolean) = module.loadMoreEnd(gone)

        /** The page failed; the footer offers a retry. */
        fun h() = module.loadMoreFail()
    }
}
