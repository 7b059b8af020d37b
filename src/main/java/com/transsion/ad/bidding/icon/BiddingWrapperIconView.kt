/*
 * A FrameLayout that shows one of two child views depending on the bean type: a self-rendered icon
 * view for type 1, or a mediation native view for type 2. showData registers the wrapper with the
 * manager, tears down any previous child of the same type, builds a fresh one, hides the other
 * type's child and attaches the new one. onClick then forwards to whichever child was built, and
 * destroy releases both.
 */
package com.transsion.ad.bidding.icon

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tornetra.mediation.ad.TAdNativeView
import com.tornetra.mediation.ad.TIconView
import com.transsion.ad.bidding.base.BiddingViewFactory
import com.transsion.ad.view.native_ad.BiddingIconView

/**
 * icon 广告展示容器。
 *
 * 这里只做三件事：
 * - 维护 `BiddingIconView` / `TAdNativeView` 两种实际显示内容。
 * - 根据 `BiddingWrapperIconBean.type` 把数据绑定到当前有效视图。
 * - 把点击事件转发给已经绑定好的具体视图。
 */
class BiddingWrapperIconView : FrameLayout {
    /**
     * Each field holds the latest child of its type; it is replaced on every showData of that
     * type, while the other type's child stays attached but GONE.
     */
    private var nativeView: TAdNativeView? = null
    private var iconView: BiddingIconView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * References are not cleared, so a later showData calls destroy/release again on the same old
     * instance before replacing it.
     */
    fun destroy() {
        iconView?.destroy()
        nativeView?.release()
    }

    /**
     * 根据 Bean 类型把点击转发到真正的可点击区域：
     * - 类型 1（换量图标）直接触发 `iconPerformClick()`。
     * - 类型 2（原生广告）走 `TIconView.performClick()`。
     */
    fun onClick(bean: BiddingWrapperIconBean?, factory: BiddingViewFactory?) {
        // A null bean or any type other than 1 or 2 does nothing.
        when (bean?.type) {
            1 -> iconView?.iconPerformClick()
            2 -> nativeView?.run {
                // Without a factory the lookup falls back to id 0.
                val iconId = factory?.iconViewId ?: 0
                findViewById<TIconView>(iconId)?.performClick()
            }
        }
    }

    /**
     * 将 Bean 中的数据绑定到对应的视图。
     *
     * 处理逻辑：
     * 1. 释放旧视图并重新创建对应类型的视图。
     * 2. 隐藏/取消隐藏适当的视图。
     * 3. 设置视图属性和监听器。
     * 4. 若是 TAdNativeView，则使用 ViewBinder 进行数据绑定。
     */
    fun showData(task: BiddingIconManager?, data: BiddingWrapperIconBean, factory: BiddingViewFactory?) {
        // The wrapper is registered before the type is checked, so it is added even when the type
        // matches neither branch.
        task?.views?.add(this)
        when (data.type) {
            1 -> {
                // The old icon is destroyed and then detached from whatever parent holds it, so
                // repeated calls do not stack icon children.
                iconView?.destroy()
                (iconView?.parent as? ViewGroup)?.apply {
                    if (iconView != null) removeView(iconView)
                }
                iconView = BiddingIconView(context)
                // Display reporting is switched on only when the bean asks for it; otherwise the
                // new view keeps its own default.
                if (data.isDisplay) {
                    iconView?.isReportAdDisplay(true)
                }
                iconView?.setSceneId(task?.sceneId)
                iconView?.setListener(task)
                iconView?.setRecommendInfo(data.recommendInfo)
                iconView?.bindIconView(factory)

                // The native child is only hidden, not removed, so both children can be attached
                // at once.
                nativeView?.visibility = GONE
                iconView?.visibility = VISIBLE
                addView(iconView)
            }
            2 -> {
                nativeView?.release()
                (nativeView?.parent as? ViewGroup)?.apply {
                    if (nativeView != null) removeView(nativeView)
                }
                nativeView = TAdNativeView(context)
                // If nativeInfo, the factory or the loaded native ad is missing, the new native
                // view is still attached but left unbound.
                data.nativeInfo?.let { adNativeInfo ->
                    factory?.let {
                        val viewBinder = BiddingViewFactory.createViewBinder(
                            it.bindingConfig(),
                            adNativeInfo
                        )
                        task?.loadResult?.nativeAd?.bindNativeView(nativeView, adNativeInfo, viewBinder)
                    }
                }
                iconView?.visibility = GONE
                nativeView?.visibility = VISIBLE
                addView(nativeView)
            }
        }
    }
}
