package com.transsion.fm.content.category.fragment

import android.view.View

/**
 * The retry of the all-categories page's error view (kind 0 after a server error, 1 without
 * network), like the favourites page's retry: a tap clears the error view from the page's empty view and
 * loads the categories again, showing the loading bar until the answer comes.
 */
class AllCategoryRetryAction(private val fragment: AllCategoryFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding?.emptyView?.removeAllViews()
        fragment.lazyLoad()
    }
}
