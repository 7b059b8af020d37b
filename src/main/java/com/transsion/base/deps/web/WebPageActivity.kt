/*
 * Hosts WebPageFragment in a translucent activity. Router parameters are injected into the public
 * fields, copied into the fragment's arguments on first creation, and the page is then dismissed
 * from and excluded by FloatingViewManager.
 */
package com.transsion.base.deps.web

import android.os.Bundle
import com.therouter.TheRouter
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.BasePageActivity
import com.transsion.base.deps.R
import app.binding3.ActivityWebPageBinding

class WebPageActivity : BasePageActivity<ActivityWebPageBinding>() {
    override fun getViewBinding()
        = ActivityWebPageBinding.inflate(layoutInflater)

    @JvmField
    var url: String? = null

    @JvmField
    var toolBarHidden: Boolean? = false

    @JvmField
    var toolStatusBarHidden: Boolean? = false

    @JvmField
    var loadUrlOnly: Boolean? = false

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before the fields are read, so the bundle below sees the values TheRouter supplies.
        TheRouter.inject(this)
        // On recreation the fragment manager restores the fragment itself, and replacing again
        // would build a second instance.
        if (savedInstanceState == null) {
            val bundle = Bundle().apply {
                putString("url", url)
                // A null flag is left out of the bundle instead of being stored as false.
                toolBarHidden?.let { putBoolean("tool_bar_hidden", it) }
                toolStatusBarHidden?.let { putBoolean("tool_status_bar_hidden", it) }
                loadUrlOnly?.let { putBoolean("load_url_only", it) }
            }
            val fragment = WebPageFragment().apply { arguments = bundle }
            supportFragmentManager.beginTransaction()
                .replace(R.id.web_page_fragment, fragment)
                .commit()
            // The activity's hash code string is the key this page uses with FloatingViewManager,
            // both to dismiss the floating view and to exclude the page.
            hashCode().toString().let {
                FloatingViewManager.dismissView(it)
                FloatingViewManager.excludePage(it)
            }
        }
    }

    override fun isTranslucent(): Boolean = true
}
