package com.transsion.fm.home.operate

import com.transsion.base.launchWithCatch
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import kotlin.jvm.internal.Ref

// The operate page's loads as its page starts them; the work itself is in FetchOperateDataAction and
// RefreshRadioListAction, their failures in FetchOperateDataErrorHandler and RefreshRadioListErrorHandler.

/** First load of a tab's operate modules. */
fun OperateViewModel.fetchOperateData(tabId: Int, uniqueId: Int) = fetchOperateData(tabId, false, uniqueId)

/**
 * Loads a tab's operate modules (with the favourites of a feeds tab) and posts them, to
 * favoriteData on a refresh and to operateData otherwise; a failed load goes to
 * FetchOperateDataErrorHandler (null to the same stream, or what the load had already got).
 */
fun OperateViewModel.fetchOperateData(tabId: Int, isRefresh: Boolean, uniqueId: Int) {
    val operateData = Ref.ObjectRef<OperateData?>()
    launchWithCatch({
        FetchOperateDataAction(tabId, this@fetchOperateData, operateData, isRefresh, uniqueId)()
    }, { e ->
        FetchOperateDataErrorHandler(isRefresh, this@fetchOperateData, operateData)(e)
    })
}

/** Reloads the recommended radios of the tab's radio list module; a failed load goes to RefreshRadioListErrorHandler. */
fun OperateViewModel.refreshRadioList(items: List<OperateItem>, tabId: Int) {
    launchWithCatch({ RefreshRadioListAction(items, tabId, this@refreshRadioList)() }, { RefreshRadioListErrorHandler(this@refreshRadioList)(it) })
}
