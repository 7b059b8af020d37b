/*
 * Hosts SubDiscoverFragment in R.id.container and passes it the page parameters. TheRouter.inject
 * is called at the start of initView, before the public fields are copied into the fragment's
 * arguments bundle.
 */
package com.transsion.fm.home.subpage.discover

import android.os.Bundle
import androidx.core.os.bundleOf
import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.fm.home.R
import databinding.SubOnlineFMBinding

class SubDiscoverActivity : BasePageActivity<SubOnlineFMBinding>() {

    @JvmField
    var tabId = 0
    @JvmField
    var title: String? = null
    @JvmField
    var opId: String? = null
    @JvmField
    var contentId: String? = null
    @JvmField
    var ops: String? = null
    @JvmField
    var recommendConfig: String? = null
    @JvmField
    var contentItem: String? = null

    override fun getViewBinding(): SubOnlineFMBinding {
        return SubOnlineFMBinding.inflate(layoutInflater)
    }

    override fun isAndroidVMarginNavigation(): Boolean {
        return true
    }

    override fun isTranslucent(): Boolean {
        return true
    }



    override fun initView(savedInstanceState: Bundle?) {
        TheRouter.inject(this)
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores the existing one with its saved arguments, so adding again would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container, SubDiscoverFragment().apply {
                        // contentId is passed under the key "id", not "contentId", so the fragment
                        // must read it by that key.
                        arguments = bundleOf(
                            "tabId" to this@SubDiscoverActivity.tabId,
                            "title" to this@SubDiscoverActivity.title,
                            "opId" to this@SubDiscoverActivity.opId,
                            "id" to this@SubDiscoverActivity.contentId,
                            "ops" to this@SubDiscoverActivity.ops,
                            "recommendConfig" to this@SubDiscoverActivity.recommendConfig,
                            "contentItem" to contentItem
                        )
                    }
                )
                .commit()
        }
    }


}
