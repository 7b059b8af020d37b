package com.transsion.fm.deeplink.helper

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.ReferrerDetails
import com.tencent.mmkv.MMKV
import com.transsion.fm.deeplink.api.InstallReferrerBean

/**
 * Keeps the install referrer ("K_INSTALL_REFERRER"; once stored it is not queried again) and
 * reports it: its utm parts go to the report action, which opens the utm_content link.
 */
object InstallReferrerStore {

    @JvmField
    val mmkvDelegate: Lazy<MMKV> = lazy { MMKV.mmkvWithID("install_referrer") }

    /**
     * Stores [referrer] (a referrer query string, or an error text when the check failed) and
     * reports its utm parts; an error text has none.
     */
    suspend fun reportError(
        context: Context?,
        referrer: String,
        details: ReferrerDetails?,
        reportAction: (InstallReferrerBean) -> Unit
    ) {
        mmkvDelegate.value.putString("K_INSTALL_REFERRER", referrer)
        val query = Uri.parse("?$referrer")
        val bean = InstallReferrerBean(
            utmSource = query.getQueryParameter("utm_source"),
            utmContent = query.getQueryParameter("utm_content"),
            utmTerm = query.getQueryParameter("utm_term"),
            utmMedium = query.getQueryParameter("utm_medium"),
            utmCampaign = query.getQueryParameter("utm_campaign")
        )
        reportInstallReferrerAction(reportAction, bean)
    }
}
