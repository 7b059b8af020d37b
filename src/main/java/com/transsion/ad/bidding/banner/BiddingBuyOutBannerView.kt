/*
 * Shows a buy-out material's first ad image, centre-cropped. It loads from the local file when one
 * is set, or else from the URL. A listener tied to this view hears Glide's result, and a missing
 * source is reported as a show error.
 */
package com.transsion.ad.bidding.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.transsion.ad.bidding.base.AbsBiddingBuyOutView
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.bidding.base.GlideRequestListener

/** Shows a direct (buy-out) banner material: the plan's first material image. */
class BiddingBuyOutBannerView(context: Context) : AbsBiddingBuyOutView(context) {
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setEcpmObject(material: BiddingIntermediateMaterialBean) {
        // The base stores the material and resets its loaded flag before the new image load
        // starts.
        super.setEcpmObject(material)
        val image = material.plans?.adMaterialList?.firstOrNull()?.image
        // An empty filePath falls back to url; a null image leaves both null and ends in
        // reportError.
        val source = image?.filePath?.takeIf { it.isNotEmpty() } ?: image?.url
        if (source.isNullOrEmpty()) {
            reportError("no banner image")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val listener = GlideRequestListener(GlideRequestListener.type_buyOut, this) as RequestListener<Drawable>
        Glide.with(imageView).load(source).listener(listener).into(imageView)
    }

    override fun destroy() {
        // Clearing first keeps a pending load from reaching the view after the base drops its
        // material and listener.
        Glide.with(imageView).clear(imageView)
        super.destroy()
    }
}
