/*
 * Retry click handler: hides the clicked view, then calls the fragment's lazyLoad.
 */
package com.transsion.fm.me.favorites.tab

import android.view.View
import utils.AppUtils

class RetryClickListener(
    private val fragment: FavoriteTabFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        AppUtils.setGone(v)
        fragment.lazyLoad()
    }
}
