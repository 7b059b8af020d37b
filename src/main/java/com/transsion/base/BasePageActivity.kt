/*
 * Base activity that inflates a ViewBinding from the subclass, sets it as the content view, styles
 * the system bars with ImmersionBar and then calls initView, all inside onCreate. It also carries
 * the page's analytics data. getLogViewConfig builds a LogViewConfig once from newLogViewConfig,
 * and reportEvent sends click events with it. onResume and onPause forward to onPageResume and
 * onPagePause, which update or flush the log-view timing through AppUtils.
 */
package com.transsion.base

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.analytics4.LogConfigProvider
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import app.dispatch2.WindowInsetsListener
import com.gyf.immersionbar.ImmersionBar
import com.transsion.base.deps.selector.image.ClippingImageActivity
import com.transsion.baseui.resource.R
import com.transsion.subtitle_download.utils.AppUtils

/**
 * The base main activity
 *
 */

abstract class BasePageActivity<T : ViewBinding> : BaseActivity(), LogConfigProvider {

    /**
     * The lazy delegate calls newLogViewConfig only on first access and keeps the result, even
     * when that result is null.
     */
    private val lazyLogViewConfig: LogViewConfig? by lazy {
        newLogViewConfig()
    }
    override fun getLogViewConfig(): LogViewConfig? = lazyLogViewConfig

    open fun newLogViewConfig(): LogViewConfig? = null

    /**
     * Reports a click on one of the page's modules (module_name) with the page's params, under the
     * page's name or the given one. A page without a name reports nothing.
     */
    fun reportEvent(moduleName: String, pageName: String? = null) {
        val config = getLogViewConfig()
        // The explicit pageName wins, then the config's pageName. When both are null the method
        // returns before anything is reported.
        val name = pageName ?: config?.pageName ?: return
        val params = HashMap<String, String?>()
        // Config params are copied first so module_name overwrites any key of that name, e.g.
        // params {module_name=a, tab=b} with moduleName "c" sends {module_name=c, tab=b}.
        config?.params?.let { params.putAll(it) }
        params["module_name"] = moduleName
        AnalyticsReporter.reportClick(name, params)
    }

    open fun isStatusDark(): Boolean {
        return !isDarkMode()
    }

    open fun isNavigationDark(): Boolean {
        return !isDarkMode()
    }

    fun isDarkMode(): Boolean {
        // Only the night bits of uiMode are compared. In night mode the defaults for isStatusDark
        // and isNavigationDark become false, giving light icons.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

    lateinit var binding: T

    open fun onPageResume() {
        AppUtils.updateLogViewTimestamp(this)
    }

    open fun onPagePause() {
        AppUtils.maybeFlushLogViewConfig(this)
    }

    override fun onPause() {
        super.onPause()
        onPagePause()
    }

    override fun onResume() {
        super.onResume()
        onPageResume()


    }

    /**
     * binding has to be assigned before setContentView and initView read it; it is lateinit, so
     * reading it earlier throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        if (isAndroidVMarginNavigation()) {
            fitAndroidV(null)
        }
        setStatusBar()
        initView(savedInstanceState)
    }




    open fun isChangeStatusBar() = false
    /**
     * By default only ClippingImageActivity gets a transparent status bar.
     */
    open fun isTranslucent() = this is ClippingImageActivity


    open fun statusColor() = R.color.white

    open fun isAndroidVMarginNavigation() = false

    open fun setStatusBar() {
        val bar = ImmersionBar.with(this)
        if (isChangeStatusBar()) {
            bar.statusBarColor(statusColor())
        }
        if (isTranslucent()) {
            bar.statusBarAlpha(0.0f)
        } else {
            bar.statusBarAlpha(1.0f)
        }
        // Dark font is only ever switched on here; when isStatusDark is false it is left to
        // ImmersionBar's default.
        if (isStatusDark()) {
            bar.statusBarDarkFont(true)
        }
        // Navigation icon darkness is set only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            bar.navigationBarDarkIcon(isNavigationDark())
        }
        bar.init()
    }

    /**
     * On API 35 and above this installs a WindowInsetsListener on the decor view with the given
     * container; on lower versions it does nothing.
     */
    fun fitAndroidV(container: View?) {
        // Android 15 及以上监听窗口 insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView,
                WindowInsetsListener(13, container, this)
            )
        }
    }

    abstract fun getViewBinding(): T

    open fun initView(savedInstanceState: Bundle?) {}
}
