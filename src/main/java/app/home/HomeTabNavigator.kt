/*
 * Gives home-screen code fragment creation, tab selection and a listen-now check over
 * HomeFragment, plus access to the pending-load flag and loader callback kept in
 * ListenNowCoverUtil.
 */
package app.home

import androidx.fragment.app.Fragment
import com.transsion.fm.home.fragment.HomeFragment
import com.transsion.fm.home.listennow.ListenNowCoverUtil
import com.transsion.fm.home.operate.OperateTabFragment
import app.common2.AppUtils

class HomeTabNavigator {

    /**
     * Read-and-clear: the first call returns the stored flag and resets it, so a second call
     * returns false until something sets it again.
     */
    fun consumeFlag(): Boolean {
        val flag = ListenNowCoverUtil.hasPendingLoad
        ListenNowCoverUtil.hasPendingLoad = false
        return flag
    }

    fun createHomeFragment(): Fragment = HomeFragment()

    fun createTabFragment(index: Int, tabCode: String): Fragment {
        val tabCache = OperateTabFragment.tabCache
        return AppUtils.newTabFragment(index, tabCode, true, null)
    }

    fun setPendingCallback(callback: (() -> Unit)?) {
        ListenNowCoverUtil.loader = callback
    }

    /**
     * A fragment that is not a HomeFragment is ignored. With tab codes [a, b, c], "b" selects
     * index 1, while an unknown code or a missing tab list selects defaultTabIndex; the switch is
     * not animated.
     */
    fun selectTab(fragment: Fragment?, tabCode: String) {
        val homeFragment = fragment as? HomeFragment ?: return
        val tabList = homeFragment.appTab?.homeTabs
        var tabIndex = HomeFragment.defaultTabIndex
        if (tabList != null) {
            for ((index, homeTabItem) in tabList.withIndex()) {
                if (homeTabItem?.tabCode == tabCode) {
                    tabIndex = index
                    break
                }
            }
        }
        homeFragment.viewBinding?.viewPager?.setCurrentItem(tabIndex, false)
    }

    /**
     * Returns false when the fragment is not a HomeFragment or any link in the chain is null.
     */
    fun hasListenNowContent(fragment: Fragment?): Boolean =
        (fragment as? HomeFragment)?.listenNowEntry?.value?.attemptToShow() == true
}
