package com.transsion.syvanix.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.syvanix.R
import com.transsion.syvanix.model.LayoutStyle
import com.transsion.syvanix.model.MovieItem
import app.callback.ExposureTracker
import m8.QuickAdapter
import o8.ItemClickCallback
import o8.LoadMoreCallback

/**
 * The movie filter page's grid of [MovieItem]s in [spanCount] columns, laid out as the channel's
 * [channelStyle] says. A cell that comes into view is handed to [exposureTracker]; the footer
 * loads the channel's next page.
 */
class MovieAdapter(
    list: ArrayList<MovieItem>,
    private val exposureTracker: ExposureTracker?,
    var channelStyle: LayoutStyle?,
    val spanCount: Int
) : QuickAdapter<MovieItem, BaseViewHolder>(R.layout.home_adapter_movie, list), LoadMoreModule {

    /** A tapped cell goes to this listener with the adapter, the cell and its position. */
    @get:JvmName("getMovieClickListener")
    @set:JvmName("setMovieClickListener")
    var onItemClickListener: ItemClickCallback? = null
        set(value) {
            field = value
            setOnItemClickListener(value?.let { listener -> OnItemClickListener { _, view, position -> listener.g(this, view, position) } })
        }

    override fun convert(holder: BaseViewHolder, item: MovieItem) {
        holder.setText(R.id.tv_title, item.title.orEmpty())
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutManager = recyclerViewOrNull?.layoutManager as? LinearLayoutManager ?: return
        exposureTracker?.checkExposure(layoutManager, holder.bindingAdapterPosition)
    }

    /** The load-more footer under the names the page sets it up by. */
    fun loadMoreModule(): LoadMore = LoadMore()

    inner class LoadMore {
        fun setEnableLoadMore(enable: Boolean) {
            loadMoreModule.isEnableLoadMore = enable
        }

        /** Asks for the next page even when the first one does not fill the grid. */
        var loadWhenNotFull: Boolean
            get() = loadMoreModule.isEnableLoadMoreIfNotFullPage
            set(value) {
                loadMoreModule.isEnableLoadMoreIfNotFullPage = value
            }

        fun setOnLoadMoreListener(listener: LoadMoreCallback) {
            loadMoreModule.setOnLoadMoreListener { listener.e() }
        }

        /** Puts the footer back to loading, which asks for the next page again. */
        fun resumeLoading() = loadMoreModule.loadMoreToLoading()
    }
}
