/*
 * Shows a CategoryFragment inside the container view and passes it the category and display type
 * that TheRouter injects into this activity's fields. The fragment reads them from its arguments
 * under the keys "category_type" and "showType".
 */
package com.transsion.syvanix

import android.os.Bundle
import androidx.fragment.app.commit
import app.binding2.CommonFragmentBinding
import com.therouter.TheRouter
import com.transsion.syvanix.base.activity.BaseActivity

class CategoryActivity : BaseActivity<CommonFragmentBinding>() {
    @JvmField
    var categoryType: String? = null

    @JvmField
    var showType: String? = "1"

    override fun getViewBinding(): CommonFragmentBinding =
        CommonFragmentBinding.inflate(this.layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier fragment with its arguments, and adding again would stack a
        // second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.container,
                    CategoryFragment().apply {
                        arguments = Bundle(0).apply {
                            putString("category_type", categoryType)
                            putString("showType", showType ?: "1")
                        }
                    },
                    null
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so categoryType and showType are already filled
        // when the base class starts its own setup.
        TheRouter.inject(this)
        super.onCreate(savedInstanceState)
    }
}
