/*
 * Fetches the favorites list through the holder's click listener and, on the main dispatcher,
 * stores it on the bound item and the adapter, then shows or hides the "more" entry by its size.
 */
package com.transsion.fm.home.operate.provider

import ads.ui.ClickDispatcher
import app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyViewHolder.refreshFavRadio() {
    // A failed request counts as no answer.
    val data = runCatching { clickListener?.getFavoriteList() }.getOrNull()
    val items = data?.items
    // A null, failed or empty answer leaves the row unchanged, so the favorites already shown stay
    // in place.
    if (data != null && !items.isNullOrEmpty()) {
        withContext(Dispatchers.Main) {
            item?.radioFavList = items.toMutableList()
            adapter?.setList(data.items)

            // the "more" entry is only shown from four favorites on
            if ((data.items?.size ?: 0) < 4) {
                moreText?.let {
                    AppUtils.setGone(it)
                }
            } else {
                moreText?.let {
                    AppUtils.setVisible(it)
                }
                moreText?.setOnClickListener {
                    ClickDispatcher(this@refreshFavRadio, 22).onClick(it)
                }
            }
        }
    }
}
