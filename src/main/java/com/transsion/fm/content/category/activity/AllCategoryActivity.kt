/*
 * Hosts the all-categories screen as one AllCategoryFragment in R.id.container. Route parameters
 * are injected into the three nullable fields and then passed on unchanged, nulls included, as the
 * fragment's "opId", "id" and "ops" arguments.
 */
package com.transsion.fm.content.category.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.fragment.AllCategoryFragment
import app.category.binding.ActivityAllCategoryBinding

class AllCategoryActivity : BasePageActivity<ActivityAllCategoryBinding>() {

    @JvmField
    var opId: String? = null

    @JvmField
    var id: String? = null

    @JvmField
    var ops: String? = null

    override fun getViewBinding() = ActivityAllCategoryBinding.inflate(layoutInflater)

    override fun isAndroidVMarginNavigation() = true

    override fun isTranslucent() = true

    override fun initView(savedInstanceState: Bundle?) {
        // TheRouter fills the @JvmField fields from the launch parameters, so this must run before
        // the bundle below copies them.
        TheRouter.inject(this)
        if (savedInstanceState == null) {
            // This runs only on first creation, because on recreation the fragment manager
            // restores the existing fragment and adding it again would stack a second copy.
            supportFragmentManager.commit {
                add(
                    R.id.container,
                    AllCategoryFragment().apply {
                        arguments = bundleOf(
                            "opId" to this@AllCategoryActivity.opId,
                            "id" to this@AllCategoryActivity.id,
                            "ops" to this@AllCategoryActivity.ops,
                        )
                    },
                    null,
                )
            }
        }
    }
}
