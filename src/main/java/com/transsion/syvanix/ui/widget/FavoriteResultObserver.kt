/*
 * Shows a toast through the video item view's favoriteResultToast for each observed favorite
 * result, including null, that differs from lastResult.
 */
package com.transsion.syvanix.ui.widget

import androidx.lifecycle.Observer
import favorite.FavoriteResult

class FavoriteResultObserver(private val videoItemView: SyvaNixVideoItemView) : Observer<FavoriteResult?> {

    var lastResult: FavoriteResult? = null

    override fun onChanged(result: FavoriteResult?) {
        if (lastResult != result) {
            videoItemView.favoriteResultToast(result)
        }
    }
}
