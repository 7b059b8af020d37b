/*
 * Runnable that, while the host fragment is added, clears the current tab fragment's player
 * helper, switches to the child tagged "f" plus the index, gives it a new ActionInvoker and
 * refreshes the title layout.
 */
package com.transsion.fm.me.favorites

import androidx.lifecycle.lifecycleScope
import com.transsion.base.deps.player.ActionInvoker
import com.transsion.fm.me.favorites.tab.FavoriteTabFragment
import kotlinx.coroutines.launch

class TabFragmentAttacher(
    private val fragment: FavoriteFragment,
    private val tabIndex: Int
) : Runnable {

    override fun run() {
        if (fragment.isAdded) {
            fragment.tabFragment?.playerHelper = null
            fragment.tabFragment = fragment.childFragmentManager.findFragmentByTag("f$tabIndex")
                    as? FavoriteTabFragment
            fragment.tabFragment?.playerHelper = ActionInvoker(fragment, 3)
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.setTitleEditLayout()
            }
        }
    }

}
