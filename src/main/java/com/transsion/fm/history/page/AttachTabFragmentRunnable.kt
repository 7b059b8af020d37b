/*
 * If the page is still added, finds the child tab fragment tagged "f" plus pos (pos 2 gives "f2").
 * It stores that fragment on the page even when it is null, gives it an ActionInvoker as player
 * callback and calls setTitleEditLayout in the view lifecycle scope.
 */
package com.transsion.fm.history.page

import androidx.lifecycle.lifecycleScope
import com.transsion.base.deps.player.ActionInvoker
import com.transsion.fm.history.tab.HistoryTabFragment
import kotlinx.coroutines.launch

// Looks up the current tab fragment of the history page and hooks it up
class AttachTabFragmentRunnable(
    private val fragment: HistoryFragment,
    private val pos: Int
) : Runnable {

    override fun run() {
        if (fragment.isAdded) {
            val tabFragment = fragment.childFragmentManager
                .findFragmentByTag("f$pos") as? HistoryTabFragment
            fragment.tabFragment = tabFragment
            tabFragment?.playerCallback = ActionInvoker(fragment, 2)
            (fragment.viewLifecycleOwner).lifecycleScope.launch {
                setTitleEditLayout(fragment)
            }
        }
    }
}
