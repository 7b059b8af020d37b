package com.transsion.fm.home.subpage.online

import android.os.Bundle

import androidx.core.os.bundleOf

import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.fm.home.R

import databinding.SubOnlineFMBinding

class SubOnlineFMActivity : BasePageActivity<SubOnlineFMBinding>() {

    @JvmField
    var tabId = 0
    @JvmField
    var title: String?  = null
    @JvmField
    var opId: String?  = null
    @JvmField
    var id: String?  = null
    @JvmField
    var ops: String?  = null

    override fun initView(state: Bundle?) {
        // Must run before the bundle below is built, because the bundle copies these fields as
        // they are after this call.
        TheRouter.inject(this)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (null == state) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = SubOnlineFMFragment().apply {
                    arguments = bundleOf(
                        "tabId" to tabId,
                        "title" to title,
                        "opId" to opId,
                        "id" to id,
                        "ops" to ops,
                    )
                }
                add(R.id.container, fragment)
            }.commit()
        }
    }

    override fun isTranslucent(): Boolean = true
    override fun isAndroidVMarginNavigation(): Boolean = true

    override fun getViewBinding(): SubOnlineFMBinding {
        return SubOnlineFMBinding.inflate(layoutInflater)
    }
}
