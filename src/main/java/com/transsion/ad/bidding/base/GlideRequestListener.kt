/*
 * Glide request listener that picks its handling by the integer type code it was built with and
 * reports to the view it holds. Codes 0 and 1 cast the view to a buy-out ad view or an icon view,
 * start GIF drawables, and report either success or the error message to that view. Codes 2 and 3
 * only log. On success, any other code expects a GifDrawable and an ImageView, and starts or stops
 * the animation by the view's visibility. Both callbacks return false, so Glide still carries out
 * its normal handling of the target.
 */
package com.transsion.ad.bidding.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.transsion.ad.view.native_ad.BiddingIconView
import app.support.AppLogUtils

class GlideRequestListener(private val type: Int, private val view: View?) :
    RequestListener<Any> {
    /**
     * These codes decide which cast is applied to view, so a view of the wrong class for its code
     * throws ClassCastException.
     */
    companion object{
        const val type_buyOut = 0
        const val type_icon = 1
        const val type_gif_auto = 2
        const val type_gif_auto_ui = 3
    }
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        when (type) {
            type_buyOut -> {
                (view as AbsBiddingBuyOutView).reportError("图片加载失败 -->"+e?.message)
            }
            type_icon -> {
                (view as BiddingIconView).reportError("图片加载失败 --> "+e?.message)
            }

            type_gif_auto -> {
                // The short-drama video item views log under their own class name.
                AppLogUtils.logError("SyvaNixVideoItemView","onLoadFailed  ${view}",false)
            }
            type_gif_auto_ui ->{
                AppLogUtils.logError("SyvaNixVideoItemView","onLoadFailed  ${view}",false)
            }
        }
        // A failure with a code outside 0 to 3 matches no branch and only returns; false lets
        // Glide go on to the target's own failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (type) {
            type_buyOut -> {
                val drawable = resource as Drawable
                if (drawable is GifDrawable) {
                    drawable.start()
                }
                (view as AbsBiddingBuyOutView).onMaterialLoaded()
            }
            type_icon -> {
                val drawable = resource as Drawable
                if (drawable is GifDrawable) {
                    drawable.start()
                }
                (view as BiddingIconView).setAdMaterialShow(true)
            }

            type_gif_auto -> {
                // The cast only checks the type, throwing if it does not match; nothing else is
                // done with the resource.
                resource as Drawable
                AppLogUtils.logError("SyvaNixVideoItemView","onResourceReady  ${view}",false)
            }
            type_gif_auto_ui ->{
                resource as Drawable
                AppLogUtils.logError("SyvaNixVideoItemView","onResourceReady  ${view}",false)
            }
            else -> {
                // Reached only on success with a type outside 0 to 3; a non-GIF resource or a view
                // that is not an ImageView throws here.
                val drawable = resource as GifDrawable
                if ((view as ImageView).visibility == View.VISIBLE) {
                    drawable.start()
                }else{
                    drawable.stop()
                }
            }
        }
        return false
    }
}
