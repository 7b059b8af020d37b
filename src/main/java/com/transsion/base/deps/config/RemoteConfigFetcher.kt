/*
 * Starts a remote config fetch for one fixed name, throttled by a stored timestamp unless the
 * caller forces it.
 */
package com.transsion.base.deps.config

import app.appconfig.ConnectionState
import app.media4.MmkvProvider
import app.support.AppLogUtils

private const val TAG = "AppConfig"

object RemoteConfigFetcher {

    val configListener by lazy { ConfigHolder() }

    /**
     * 获取simba配置
     */
    fun fetchSimbaConfigs(fetchImmediately: Boolean = false) {
        // The interval is 30*60*1000 = 1,800,000 ms. A missing timestamp reads as 0, so the first
        // call always fetches.
        if (fetchImmediately || (System.currentTimeMillis() - MmkvProvider.getMmkv().getLong("key_config_simba_fetch_time", 0) > 30 * 60 * 1000)) {
            ConnectionState.configLoadListener = configListener
            ConnectionState.fetch("wefeed-fm-bff")
        } else {
            AppLogUtils.logError(TAG, "simba less than 30min", false)
        }
    }

}
