package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.AdImage
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

object NativeAdUtil {
    /** One native info per ad (null ads are skipped), carrying the ad and its main image. */
    @JvmStatic
    fun toNativeInfoList(ads: List<AdsDTO?>?): ArrayList<TaNativeInfo> {
        val infos = ArrayList<TaNativeInfo>()
        ads?.forEach { ad ->
            if (ad == null) return@forEach
            val info = TaNativeInfo()
            info.adItem = ad
            info.isOfflineAd = ad.isOfflineAd
            info.packageName = ad.packageName
            info.image = AdImage().apply { imgUrl = ad.adImgUrl }
            infos.add(info)
        }
        return infos
    }
}
