package com.transsion.ad.view.native_ad

import ads.viewbinding.AdViewIds
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.bidding.nativead.BiddingNativeAd
import com.transsion.ad.bidding.nativead.NativeBiddingManager
import com.transsion.ad.bidding.nativead.materialBean

/**
 * The host of a native ad in lists and dialogs: it shows the view of the winning material and
 * hides itself when there is no ad to show.
 */
class NativeWrapperAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun bindNativeView(ad: BiddingNativeAd?, adViewIds: AdViewIds?, material: BiddingIntermediateMaterialBean?) {
        showMaterial(material ?: ad?.materialBean)
    }

    private fun showMaterial(bean: BiddingIntermediateMaterialBean?) {
        removeAllViews()
        val adView = bean?.bannerView
        if (adView == null) {
            visibility = View.GONE
            return
        }
        (adView.parent as? ViewGroup)?.removeView(adView)
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.VISIBLE
    }

    /** A list row's ad: shows [data], or else the material the row's [manager] won. */
    fun bindNativeView(manager: NativeBiddingManager?, binding: AdViewIds?, data: BiddingIntermediateMaterialBean?) {
        val bean = data ?: manager?.materialBean
        manager?.materialBean = bean
        showMaterial(bean)
    }
}
