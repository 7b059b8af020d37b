package app.ui.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list adapters' load-more footer under the app's name: a subclass inflates the footer
 * (createLoadMoreView) and hands out its loading, complete, end and failed views; the adapter
 * library shows the one for the current state.
 */
abstract class DeviceBrand : BaseLoadMoreView() {
    abstract fun createLoadMoreView(parent: ViewGroup): View

    abstract fun getLoadFailedView(holder: BaseViewHolder): View

    override fun getRootView(parent: ViewGroup): View = createLoadMoreView(parent)

    override fun getLoadFailView(holder: BaseViewHolder): View = getLoadFailedView(holder)
}
