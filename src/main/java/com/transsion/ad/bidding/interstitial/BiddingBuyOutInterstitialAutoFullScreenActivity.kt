/*
 * A full-screen interstitial activity that supplies its views, cooldown and status-bar rules to
 * AbsBiddingActivity. The binding is created in createContentView, and every binding-backed getter
 * returns null until then. onCreate dims the window and sizes the content container for the
 * current orientation. onConfigurationChanged re-applies the container size and status-bar
 * visibility when the orientation changes.
 */
package com.transsion.ad.bidding.interstitial

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.transsion.ad.R
import com.transsion.ad.bidding.base.AbsBiddingActivity
import com.transsion.ad.scene.NonAdSceneConfigCache
import app.ad.binding.AutoFullScreenBinding

/**
 * 插屏广告全屏页面（竞价），横竖屏下调整内容容器布局与状态栏显示。
 */
class BiddingBuyOutInterstitialAutoFullScreenActivity : AbsBiddingActivity() {
    /**
     * Null until createContentView runs; the container, close-button and countdown accessors
     * depend on it.
     */
    private var binding: AutoFullScreenBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLogTag(): String = "ad_int"

    override fun getIconView(): View? = findViewById<View>(R.id.adIcon)

    /**
     * The cooldown comes from "interstitialCd" in the GlobConfigScene config. A missing scene, a
     * missing key, or any throw while reading it as an int all yield 5.
     */
    override fun getInterstitialCd(): Int = try {
        val configObj = NonAdSceneConfigCache.getSceneConfig("GlobConfigScene")
        configObj?.get("interstitialCd")?.asInt ?: 5
    } catch (e: Throwable) {
        5
    }

    override fun getContentContainer(): FrameLayout? = binding?.contentContainer

    override fun getMediaContainer(): FrameLayout? = binding?.mediaContainer

    override fun getCloseButton(): View? = binding?.closeButton

    /**
     * Storing the binding as a side effect is what makes the other view accessors non-null.
     */
    override fun createContentView(): View = AutoFullScreenBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun bindClickListeners() {
        // The second argument is the shared listener's action: 0 finishes the activity, for the
        // controls and for the close button inside them.
        binding?.controls?.setOnClickListener(AutoFullScreenClickListener(this@BiddingBuyOutInterstitialAutoFullScreenActivity, 0))
        binding?.closeButton?.setOnClickListener(AutoFullScreenClickListener(this@BiddingBuyOutInterstitialAutoFullScreenActivity, 0))
    }

    /**
     * Showing the controls also hides the countdown; a later updateCountdown would make it visible
     * again.
     */
    override fun showControls() {
        binding?.controls?.visibility = View.VISIBLE
        binding?.countdown?.visibility = View.GONE
    }

    override fun updateCountdown(seconds: Int) {
        binding?.countdown?.apply {
            visibility = View.VISIBLE
            text = seconds.toString()
        }
    }

    override fun unlockOrientation() {
        // UNSPECIFIED lets the system pick the orientation again, so rotation can trigger
        // onConfigurationChanged.
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * This follows the same rule as onConfigurationChanged: landscape hides the status bar and
     * portrait shows it. Here the orientation is read from the current resources.
     */
    override fun updateStatusBar(bar: ImmersionBar) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        } else {
            bar.hideBar(BarHide.FLAG_SHOW_BAR)
        }
    }

    /**
     * 根据方向调整内容容器的布局参数：
     * - 横屏：固定 426x240dp，无顶部边距。
     * - 竖屏：铺满父容器，顶部边距 44dp。
     */
    fun applyOrientationLayout(orientation: Int) {
        // Example at density 2: landscape gives 852x480 px with top margin 0, while portrait gives
        // MATCH_PARENT in both directions with a top margin of 88 px. If the container's params
        // are not ConstraintLayout params, nothing is changed.
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        binding?.contentContainer?.let { container ->
            val layoutParams = container.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                width = if (isLandscape) SizeUtils.dp2px(426f) else ViewGroup.LayoutParams.MATCH_PARENT
                height = if (isLandscape) SizeUtils.dp2px(240f) else ViewGroup.LayoutParams.MATCH_PARENT
                topMargin = if (isLandscape) SizeUtils.dp2px(0f) else SizeUtils.dp2px(44f)
            }
        }
    }

    /**
     * 页面初始化：设置窗口背景遮罩透明度，并按当前方向调用 [applyOrientationLayout]。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dimAmount 0.8 darkens what lies behind the window; assigning the attributes back is what
        // pushes the change to the window.
        val config = getWindow().attributes.apply {
            dimAmount = 0.8f
        }
        getWindow().attributes = config

        // This runs after super.onCreate; if the binding is still null at that point, the call has
        // no effect.
        applyOrientationLayout(resources.configuration.orientation)
    }

    /**
     * 处理屏幕方向变更。
     *
     * 1. 重新应用方向布局参数（contentContainer 尺寸和位置）。
     * 2. 横屏隐藏状态栏，竖屏显示状态栏。
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientationLayout(newConfig.orientation)
        // newConfig is used rather than resources, and init() applies the bar change.
        ImmersionBar.with(this).apply {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            } else {
                hideBar(BarHide.FLAG_SHOW_BAR)
            }
        }.init()
    }
}
