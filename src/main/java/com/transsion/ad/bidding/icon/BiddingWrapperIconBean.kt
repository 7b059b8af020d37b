/*
 * A Serializable icon item, tagged by type, that carries recommendation or native ad info plus its
 * ecpm and a display flag.
 */
package com.transsion.ad.bidding.icon

import androidx.annotation.Keep

import com.tornetra.common.bean.TAdNativeInfo
import com.transsion.ad.ps.model.RecommendInfo

import java.io.Serializable

@Keep
data class BiddingWrapperIconBean(
    var type: Int,
    var recommendInfo: RecommendInfo?,
    var nativeInfo: TAdNativeInfo?,
    var ecpm: Double = 0.0,
    var isDisplay: Boolean = false,
) : Serializable {

    /**
     * Values meant for type. Nothing here checks them.
     */
    companion object {
        /**
         * icon 图标项 （PS 返回的结果、类型）
         */
        const val WRAPPER_ICON_ITEM_PS = 0x001

        /**
         * icon 图标项 （TorneTra 返回的结果，类型）
         */
        const val WRAPPER_ICON_ITEM_HI = 0x002
    }
}
