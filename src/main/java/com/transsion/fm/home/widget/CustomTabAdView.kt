package com.transsion.fm.home.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.home.tab.TabAdClickCallback
import app.home.tab.TabAdImageCallback
import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.transsion.base.common.data.bean.HomeTabItem
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A home tab whose title is an image (the tab's nameImage, a GIF or a still picture) instead of
 * text. The image is loaded once the view has been laid out and replaces whatever it showed.
 */
class CustomTabAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), IPagerTitleView {

    private var item: HomeTabItem? = null

    /** Shows the tab: nothing when item is null, else its name image. */
    fun showData(item: HomeTabItem?) {
        this.item = item
        if (item != null) {
            post { TabAdClickCallback(this, item, 0).invoke() }
        }
    }

    /** Loads the tab item's name image and shows it; an item without an image url shows nothing new. */
    fun bindTabItem(item: HomeTabItem) {
        this.item = item
        val url = item.nameImage?.url
        if (url.isNullOrEmpty()) {
            return
        }
        if (url.endsWith(".gif", ignoreCase = true)) {
            Glide.with(context).asGif().load(url).into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                    TabAdImageCallback(this@CustomTabAdView, item, 0).invoke(resource)
                    resource.start()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        } else {
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    TabAdImageCallback(this@CustomTabAdView, item, 1).invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /** Replaces the shown content with view, sized as the tab item's name image says (in dp). */
    fun showAdView(view: View) {
        removeAllViews()
        val image = item?.nameImage
        val width = image?.width?.let { CommonUtils.c(it) } ?: LayoutParams.WRAP_CONTENT
        val height = image?.height?.let { CommonUtils.c(it) } ?: LayoutParams.WRAP_CONTENT
        addView(view, LayoutParams(width, height, Gravity.CENTER))
    }

    // As a tab title the image keeps its look; only the view's selected state follows the tab.
    override fun onSelected(index: Int, totalCount: Int) {
        isSelected = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
