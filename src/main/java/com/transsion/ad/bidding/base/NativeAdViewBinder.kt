/*
 * Binds a native ad's views to a TNativeView and fills them with the ad's text. collectNativeViews
 * casts itself to AdBindingView to reach the binding, so a subclass that does not implement it
 * throws. It passes the media and icon views to the native view and sets title, description and
 * call-to-action text from the TaNativeInfo. It then adds the binding root to the native view and
 * returns those five views in order.
 */
package com.transsion.ad.bidding.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.cloud.hisavana.sdk.api.view.TNativeView
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.transsion.ad.test.ad_example.AdBindingView

abstract class NativeAdViewBinder(val context: Context) {

    fun collectNativeViews(nativeView: TNativeView, info: TaNativeInfo) =
        arrayListOf<View>().apply {
            with((this@NativeAdViewBinder as AdBindingView).binding) {
                //视频播放主体View
                nativeAdMedia.let {
                    nativeView.setMediaView(it, ImageView.ScaleType.FIT_XY)
                    add(it)
                }
                //ICON View
                nativeAdIcon.let {
                    nativeView.setIconView(it)
                    add(it)
                }
                //标题View
                nativeAdTitle.let {
                    it.text = info.title
                    add(it)
                }
                //描述信息View
                nativeAdDes.let {
                    it.text = info.description
                    add(it)
                }
                nativeAdAction.let {
                    it.text = info.ctatext
                    add(it)
                }
                //把根View添加到TNativeView中
                nativeView.addView(root)
            }
        }
}
