/*
 * Feeds app tab config into MainFragment's bottom tabs. Kind 0 handles the cached value; any other
 * kind handles the network value and stores it on the fragment before it rebuilds the tabs.
 */
package com.transsion.fm.main

import com.transsion.base.common.data.bean.AppTab
import app.support.AppLogUtils

class AppTabObserver(private val fragment: MainFragment, private val kind: Int) : Function1<AppTab?, Unit> {

    override fun invoke(value: AppTab?) {
        val appTab = value
        when (kind) {
            0 -> {
                AppLogUtils.logError("AppInit", "bottomTab observe appTab from cache", false)
                // The cached value builds tabs only while the view model's cachedAppTab is still
                // null; the check reads that live data, not the incoming value.
                if (((fragment.viewModel as MainViewModel?)?.cachedAppTab?.value == null)) {
                    fragment.setupTabs(appTab)
                }
            }
            else -> {
                AppLogUtils.logError("BottomTab", "bottomTab has observed " + appTab?.version + " " + appTab?.bottomTabs.toString(), false)
                if (((appTab?.version != null) && !appTab.bottomTabs.isNullOrEmpty())) {
                    // Tabs are rebuilt only when the version or the tab count differs from the
                    // stored tab. For example, the same version with 4 tabs versus 5 rebuilds, but
                    // the same version and count is skipped even if tab contents differ.
                    if (((appTab.version != fragment.appTab?.version) || (appTab.bottomTabs?.size != fragment.appTab?.bottomTabs?.size))) {
                        fragment.appTab = appTab
                        AppLogUtils.logError("BottomTab", "bottomTab build from net:" + appTab.bottomTabs, false)
                        fragment.setupTabs(appTab)
                    }
                }
            }
        }
    }
}
