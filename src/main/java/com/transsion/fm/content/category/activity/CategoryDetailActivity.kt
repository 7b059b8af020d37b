/*
 * Opens a category detail page by placing one CategoryDetailFragment in R.id.container on first
 * creation. Injected route values become the fragment's arguments. Unlike the all-categories
 * screen, it calls the base initView first and never passes a null "id".
 */
package com.transsion.fm.content.category.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.fragment.CategoryDetailFragment
import app.category.binding.ActivityCategoryDetailBinding

class CategoryDetailActivity : BasePageActivity<ActivityCategoryDetailBinding>() {

    @JvmField
    var id: String? = null

    @JvmField
    var opId: String? = null

    @JvmField
    var ops: String? = null

    override fun getViewBinding() = ActivityCategoryDetailBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Injection has to come before the bundleOf call, or the arguments would carry the fields'
        // initial nulls.
        TheRouter.inject(this)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.container,
                    CategoryDetailFragment().apply {
                        arguments = bundleOf(
                            "opId" to this@CategoryDetailActivity.opId,
                            "id" to (this@CategoryDetailActivity.id ?: ""),
                            "ops" to ops,
                        )
                    },
                    null,
                )
            }
        }
    }
}
