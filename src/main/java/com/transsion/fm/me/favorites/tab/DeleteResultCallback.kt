/*
 * Handles the result of a favorites deletion. On success, each deleted item still found in the
 * fragment's adapter is removed, a no-content view is shown if the list ends up empty, and
 * startDelete12 is launched in the view lifecycle scope. onComplete runs whether or not deletion
 * succeeded.
 */
package com.transsion.fm.me.favorites.tab

import androidx.lifecycle.lifecycleScope
import app.favorites.FavoriteWrapper
import kotlinx.coroutines.launch
import java.util.ArrayList

class DeleteResultCallback(
    private val deletedItems: ArrayList<FavoriteWrapper>,
    private val fragment: FavoriteTabFragment,
    private val onComplete: () -> Any?,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // A null or non-Boolean result throws here, so onComplete is not reached.
        val success = result as Boolean
        if (success) {
            deletedItems.forEach { item ->
                fragment.adapter?.let { adapter ->
                    val index = adapter.data.indexOf(item)
                    if (index != -1) {
                        adapter.removeAt(index)
                    }
                }
            }
            if (fragment.adapter?.data?.size == 0) {
                fragment.adapter?.setEmptyView(fragment.createErrorView("error_type_no_content", null))
            }
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                startDelete12(fragment)
            }
        }
        onComplete()
    }
}
