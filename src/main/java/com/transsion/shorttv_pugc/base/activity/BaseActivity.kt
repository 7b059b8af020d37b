/*
 * Base activity for ViewBinding screens that places each screen's binding root inside one shared
 * layout, sets the status bar, and applies the locale from LocaleHolder to the base context.
 * ensureHelper, from the parent class, runs on resume, on stop, and on vertical touch moves longer
 * than 50 px.
 */
package com.transsion.shorttv_pugc.base.activity

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.transsion.syvanix.R
import com.transsion.shorttv_pugc.ui.activity.ShortTvListActivity
import locale.LocaleHolder
import report.PlayReporter
import kotlin.math.abs

abstract class BaseActivity<T : ViewBinding> : BaseMusicFloatActivity<T>() {

    final override fun initContentView() {
        setContentView(R.layout.short_tv_base_layout_with_no_network)

        //把ContentView塞到llRootView里
        val llRootView = findViewById<FrameLayout>(R.id.llRootView)
        // If the layout has no llRootView, the binding root is never added and the screen shows
        // only the shared layout.
        llRootView?.addView(mViewBinding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bar = ImmersionBar.with(this)
        bar.statusBarAlpha(1f)
        // Only ShortTvListActivity gets light status bar text; every other subclass gets dark
        // text.
        if (this !is ShortTvListActivity) {
            bar.statusBarDarkFont(true)
        } else {
            bar.statusBarDarkFont(false)
        }
        bar.init()
    }

    public final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> touchDownY = event.rawY

            MotionEvent.ACTION_MOVE -> {
                // The move is measured against the last press in screen pixels: a press at 300 and
                // a move at 360 differ by 60, which exceeds 50, so ensureHelper is called again on
                // every later move.
                if (abs(event.rawY - touchDownY) > 50) {
                    ensureHelper()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    @JvmField
    var touchDownY = 0f

    final override fun onResume() {
        super.onResume()
        ensureHelper()
    }

    final override fun onStop() {
        super.onStop()
        ensureHelper()
    }

    final override fun attachBaseContext(newBase: Context?) {
        val context = if (newBase != null) {
            val holder = LocaleHolder.instance
            // The locale is read under the holder's lock, and PlayReporter wraps the context with
            // it before the framework attaches it.
            val locale = synchronized(holder) {
                holder.locale
            }
            PlayReporter.wrapContext(newBase, locale)
        } else {
            newBase
        }

        super.attachBaseContext(context)
    }
}
