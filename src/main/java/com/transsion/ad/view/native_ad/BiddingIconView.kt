package com.transsion.ad.view.native_ad

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.ad.bidding.base.BiddingViewFactory
import com.transsion.ad.bidding.base.GlideRequestListener
import com.transsion.ad.bidding.icon.IconListener
import com.transsion.ad.ps.model.RecommendInfo

/**
 * One icon of an icon ad slot that shows a recommended app (the direct, "换量" kind): the app's
 * icon, and its name where the host's layout has a title view. A click opens the app's deep link,
 * or else its click or download link, and asks the slot's listener to refresh its icons; an icon
 * that fails to load is reported to the listener as an error.
 */
class BiddingIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var iconImage: ImageView? = null
    private var sceneId: String? = null
    private var listener: IconListener? = null
    private var recommendInfo: RecommendInfo? = null
    private var reportDisplay = false
    private var displayReported = false

    init {
        setOnClickListener { onIconClick() }
    }

    /** Whether the icon's first showing is reported. */
    fun isReportAdDisplay(report: Boolean) {
        reportDisplay = report
    }

    fun setSceneId(sceneId: String?) {
        this.sceneId = sceneId
    }

    fun setListener(listener: IconListener?) {
        this.listener = listener
    }

    fun setRecommendInfo(info: RecommendInfo?) {
        recommendInfo = info
    }

    /**
     * Builds the icon from the host's layout (the factory's layout, its icon and title views) or,
     * without a factory, as a plain image, and starts loading the app's icon.
     */
    fun bindIconView(factory: BiddingViewFactory?) {
        removeAllViews()
        var icon: ImageView? = null
        if (factory != null) {
            val root = LayoutInflater.from(context).inflate(factory.layoutId, this, true)
            factory.iconViewId?.let { icon = root.findViewById(it) }
            factory.titleViewId?.let { root.findViewById<TextView>(it)?.text = recommendInfo?.name }
        }
        if (icon == null) {
            icon = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }
        iconImage = icon
        val url = recommendInfo?.iconUrl
        if (url.isNullOrEmpty()) {
            reportError("no icon url")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val glideListener = GlideRequestListener(GlideRequestListener.type_icon, this) as RequestListener<Drawable>
        Glide.with(this).load(url).listener(glideListener).into(icon!!)
    }

    /** The icon image is on screen (or not); its first showing is reported when asked for. */
    fun setAdMaterialShow(shown: Boolean) {
        if (!shown || !reportDisplay || displayReported) return
        displayReported = true
        diagnostics.BiddingRegistry.log(this, 4, "scene $sceneId: icon shown ${recommendInfo?.packageName}", 0)
    }

    /** The icon could not be shown. */
    fun reportError(message: String?) {
        diagnostics.BiddingRegistry.log(this, 6, "scene $sceneId: $message", 0)
        listener?.onError(TAdErrorCode(TAdErrorCode.ERROR_SHOW_EXCEPTION.errorCode, message))
    }

    /** Clicks the icon as the user would. */
    fun iconPerformClick() {
        performClick()
    }

    private fun onIconClick() {
        val info = recommendInfo ?: return
        val link = listOf(info.deepLink, info.clickUrl, info.downloadUrl).firstOrNull { !it.isNullOrEmpty() }
        if (link != null) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                reportError("no app opens $link")
                return
            }
        }
        listener?.refresh()
    }

    fun destroy() {
        iconImage?.let { Glide.with(this).clear(it) }
        iconImage = null
        removeAllViews()
        listener = null
        recommendInfo = null
    }
}
