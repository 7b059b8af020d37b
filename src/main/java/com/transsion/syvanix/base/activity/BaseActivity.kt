package com.transsion.syvanix.base.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import androidx.viewbinding.ViewBinding

/**
 * Base of the short-video screens: shows the subclass binding as the content, styles the status
 * bar, then lets the subclass set its views up.
 */
abstract class BaseActivity<T : ViewBinding> : BaseMusicFloatActivity<T>() {
    private var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept for initView, which runs from setupContent inside super.onCreate.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun setupContent() {
        setContentView(binding.root)
        setStatusBar()
        initView(savedState)
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    /** A translucent status bar lets the content draw under it. */
    open fun isTranslucent() = false

    /** Dark status-bar icons, for light screens. */
    open fun isStatusDark() = true

    private fun setStatusBar() {
        val bar = ImmersionBar.with(this)
        bar.statusBarAlpha(if (isTranslucent()) 0.0f else 1.0f)
        bar.statusBarDarkFont(isStatusDark())
        bar.init()
    }
}
