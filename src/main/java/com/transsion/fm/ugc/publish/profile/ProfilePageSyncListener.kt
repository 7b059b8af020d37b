/*
 * Keeps a MagicIndicator in step with a ViewPager2 by forwarding each scroll-state, scroll and
 * selection event to it. On selection it also restarts exposure reporting for the list on the
 * newly shown page. It does this by clearing that fragment's seen sound ids and replaying the
 * current list state into onPageLoaded.
 */
package com.transsion.fm.ugc.publish.profile

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class ProfilePageSyncListener(
    private val indicator: MagicIndicator,
    private val activity: UGCProfileActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
        val defaultIndex = UGCProfileActivity.defaultIndex

        // Restart exposure tracking for the list on the newly selected tab
        activity.supportFragmentManager.fragments.forEach { fragment ->
            when {
                // Position 0 pairs with the collection fragment and position 1 with the sound
                // fragment; other positions, or fragments not in the manager's list, are skipped.
                // Nothing is reported while the fragment has no view model.
                position == 0 && fragment is UGCProfileCollectionFragment -> {
                    val viewModel = fragment.viewModel
                    viewModel?.albumList?.value?.let { items ->
                        fragment.analyticsHelper.getBrowseReporter().seenSoundIds.clear()
                        fragment.analyticsHelper.onPageLoaded(items, false)
                    }
                }

                position == 1 && fragment is UGCProfileSoundFragment -> {
                    val viewModel = fragment.viewModel
                    viewModel?.soundList?.value?.let { items ->
                        fragment.menuHelper.getBrowseReporter().seenSoundIds.clear()
                        fragment.menuHelper.onPageLoaded(items, false)
                    }
                }
            }
        }
    }
}
