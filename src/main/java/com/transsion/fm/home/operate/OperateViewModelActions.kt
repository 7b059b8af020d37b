package com.transsion.fm.home.operate

import com.transsion.base.launchWithCatch
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import kotlin.jvm.internal.Ref

// The operate page's loads as its page starts them; the work itself is in FetchOperateDataAction and
// RefreshRadioListAction.

/** First load of a tab's operate modules. */
fun OperateViewModel.fetchOperateData(tabId: Int, uniqueId: Int) = fetchOperateData(tabId, false, uniqueId)

/**
 * Loads a tab's operate modules (with the favourites of a feeds tab) and posts them, to
 * favoriteData on a refresh and to operateData otherwise; a failed load posts its message to
 * errorState.
 */
fun OperateViewModel.fetchOperateData(tabId: Int, isRefresh: Boolean, uniqueId: Int) {
    launchWithCatch({
        FetchOperateDataAction(tabId, this@fetchOperateData, Ref.ObjectRef<OperateData?>(), isRefresh, uniqueId)()
    }, { e ->
        errorState.postValue(e.message.orEmpty())
    })
}

/** Reloads the recommended radios of the tab's radio list module. */
fun OperateViewModel.refreshRadioList(items: List<OperateItem>, tabId: Int) {
    launchWithCatch({ RefreshRadioListAction(items, tabId, this@refreshRadioList)() })
}
