/*
 * Startup hook that pre-caches area data when its feature switch is on, then puts the area short
 * code into the HTTP client's common params as countryCode, either at once or 200 ms later.
 */
package com.daldalia.xradio.area

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import unnamed.BaseModule
import unnamed.FeatureSwitch
import unnamed.HttpClient
import unnamed.StartupState

//调用这个类后开始获取数据
class AreaModule : BaseModule() {
    override fun init(context: Context) {
        if (FeatureSwitch.isAreaEnabled()) {
            AreaDataTool(context).preCachedData()
        }
        if (StartupState.isReady) {
            //StartupState为true，地址数据已就绪
            //请求公共参数添加areaCode
            HttpClient.getInstance().commonParams.put("countryCode", AreaDataTool.areaShortCode)
        } else {
            // Not ready yet: the put runs once on the main looper after 200 ms, reading
            // areaShortCode at that moment, without checking readiness again.
            Handler(Looper.getMainLooper()).postDelayed({
                //请求公共参数添加areaCode
                HttpClient.getInstance().commonParams.put("countryCode", AreaDataTool.areaShortCode)
            },200)
        }

        Log.d(TAG, "AreaModule-init")
    }

    override fun trimMemory(level: Int) {
    }

    override fun lowMemory() {
    }

    override fun release() {
    }
}
