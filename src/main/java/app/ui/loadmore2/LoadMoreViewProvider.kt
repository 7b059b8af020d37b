/*
 * Supplies the views for a list's load-more footer. It inflates the library's stock load-more
 * layout, then looks up that layout's four state views (loading, complete, end, failed) by id
 * through the holder. The lookups assume the holder's item view was created by createLoadMoreView,
 * since the ids come from that layout.
 */
package app.ui.loadmore2

import android.view.View
import android.view.ViewGroup
import app.ui.loadmore.DeviceBrand
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.ps.distribute.inflateView

class LoadMoreViewProvider : DeviceBrand() {

    override fun createLoadMoreView(parent: ViewGroup): View {
        return parent.inflateView(R.layout.brvah_quick_view_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailedView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }
}
