package com.transsion.fm.me.favorites.tab

import androidx.lifecycle.lifecycleScope
import com.transsion.fm.me.favorites.data.FavoriteItem
import com.transsion.fm.me.favorites.data.FavoriteResponse
import com.transsion.fm.me.favorites.data.FavoriteWrapDataType
import app.favorites.FavoriteWrapper
import kotlinx.coroutines.launch
import network.NetworkMonitor
import utils.AppUtils

/**
 * The kind picks the handling: 0 and values above 1 expect a FavoriteResponse or null, and 1
 * expects a Boolean.
 */
class FavoriteTabCallback(
    private val fragment: FavoriteTabFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                // Only the items of the first result are used; a null response or an empty results
                // list gives a null list.
                // The view model's getFavorite posts (isRefresh, response); its paged load the response alone.
                val response = (if (data is Pair<*, *>) data.second else data) as FavoriteResponse?
                val favoriteTwoLevelItems = response?.results?.firstOrNull()?.items
                var dataList = favoriteTwoLevelItems?.map { 
                    FavoriteWrapper(FavoriteWrapDataType.Favorite).apply { this.item = it } 
                }
                // An empty list is kept as it is; only a non-empty one may get an ad inserted
                if (!dataList.isNullOrEmpty()) {
                    val mutableList = dataList.toMutableList()
                    // The ad is inserted into a copy, and dataList switches to it only when
                    // insertAdItem returns true.
                    if (fragment.insertAdItem(mutableList)) {
                        dataList = mutableList
                    }
                }

                fragment.adapter?.setList(dataList)

                fragment.updatePlayerQueue()
                // Checks the adapter's data after setList has run, not dataList.
                if (!fragment.adapter?.data.isNullOrEmpty()) {
                    fragment.loadAd()
                }
                
                // Null and empty lists both get an error view; network state picks which one, and
                // only the no-network view gets a retry listener.
                if (dataList.isNullOrEmpty()) {
                    if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                        fragment.adapter?.setEmptyView(fragment.createErrorView("error_type_no_content", null))
                    } else {
                        fragment.adapter?.setEmptyView(fragment.createErrorView("error_type_no_network", RetryClickListener(fragment)))
                    }
                } else {
                    // Only an explicit "false" from the pager ends loading more
                    val hasMore = response?.pager?.hasMore != false
                    if (hasMore) {
                        fragment.adapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        fragment.adapter?.loadMoreModule?.loadMoreEnd(false)
                    }
                }
                
                // Launched in the view's lifecycle scope, so it is cancelled when the view is
                // destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    setupListener34(fragment, dataList)
                }
                fragment.binding?.let { AppUtils.setGone(it.favoriteTabProgressBar) }
            }
            1 -> {
                // Throws ClassCastException unless data is a Boolean; the value itself is not
                // used.
                data as Boolean
                val selectCount = fragment.adapter?.data?.count { (it as FavoriteWrapper).item?.isSelected == true } ?: 0
                fragment.playerHelper?.invoke(selectCount, fragment.adapter?.itemCount ?: 0)
            }
            else -> {
                val response = (if (data is Pair<*, *>) data.second else data) as FavoriteResponse?
                // A null response or empty results becomes an empty list.
                val favorite = response?.results?.firstOrNull()?.items ?: emptyList<FavoriteItem>()
                fragment.adapter?.let { adapter ->
                    val favoriteItems = favorite.map { 
                        FavoriteWrapper(FavoriteWrapDataType.Favorite).apply { this.item = it } 
                    }
                    adapter.addData(favoriteItems)
                }
                fragment.updatePlayerQueue()
                // Only an explicit "false" from the pager ends loading more
                val hasMore = response?.pager?.hasMore != false
                if (hasMore) {
                    fragment.adapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    fragment.adapter?.loadMoreModule?.loadMoreEnd(false)
                }
            }
        }
    }
}
