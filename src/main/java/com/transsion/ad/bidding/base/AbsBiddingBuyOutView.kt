package com.transsion.ad.bidding.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import com.transsion.ad.ps.distribute.PsDbManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A view that shows a direct (buy-out) material of a bidding round. Its material counts as loaded
 * once the image or the video's first frame is shown; a click opens the material's deep link, or
 * else its link, and both clicks and show errors go to the provider's callback. Shows and clicks
 * keep the material's PS link plan (PsDbManager).
 */
abstract class AbsBiddingBuyOutView(context: Context) : FrameLayout(context) {
    val materialLoaded = AtomicBoolean(false)

    protected var material: BiddingIntermediateMaterialBean? = null
    protected var sceneId: String? = null
        private set
    protected var listener: AbsBiddingProvider? = null
        private set

    init {
        setOnClickListener(BuyOutViewClickListener(this))
    }

    open fun setEcpmObject(material: BiddingIntermediateMaterialBean) {
        this.material = material
        materialLoaded.set(false)
    }

    fun setSceneId(sceneId: String?) {
        this.sceneId = sceneId
    }

    fun setListener(listener: AbsBiddingProvider?) {
        this.listener = listener
    }

    /** The image or the video's first frame is shown: the material counts as loaded, and its PS link plan is kept. */
    fun onMaterialLoaded() {
        if (!materialLoaded.getAndSet(true)) PsDbManager.onBiddingBuyOutDisplay(material?.plans)
    }

    /** The material could not be shown. */
    fun reportError(message: String?) {
        diagnostics.BiddingRegistry.log(this, 6, "scene $sceneId: $message", 0)
        val current = material ?: return
        listener?.callback?.onBiddingWrapperAdShowError(current)
    }

    open fun onAdClick() {
        val current = material ?: return
        PsDbManager.onBiddingBuyOutClick(current.plans)
        val item = current.plans?.adMaterialList?.firstOrNull()
        val link = item?.deepLink?.takeIf { it.isNotEmpty() } ?: item?.linkUrl
        if (!link.isNullOrEmpty()) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                reportError("no app opens $link")
            }
        }
        listener?.let { BiddingCallbackRunnable(it, current, 2).run() }
    }

    open fun destroy() {
        removeAllViews()
        material = null
        listener = null
    }

    companion object {
        @JvmStatic
        fun onViewClicked(view: AbsBiddingBuyOutView) = view.onAdClick()
    }
}
