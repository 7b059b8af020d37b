/*
 * Hosts a PlayListFragment in the container and copies the intent's label, category, recType,
 * topIds and tab_id extras into its arguments. The page is translucent and asks for light status
 * bar content.
 */
package com.transsion.syvanix.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import app.binding2.PlayListBinding
import com.transsion.syvanix.R
import com.transsion.syvanix.base.activity.BaseActivity
import com.transsion.syvanix.ui.fragment.PlayListFragment

class PlayListActivity : BaseActivity<PlayListBinding>() {

    override fun getViewBinding() = PlayListBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val id = intent.getStringExtra("label")
            val category = intent.getStringExtra("category")
            val pos = intent.getStringExtra("recType")
            val topIds = intent.getStringExtra("topIds")
            // tab_id defaults to 0 when the intent has no such extra.
            val tabId = intent.getIntExtra("tab_id",0)
            val fragment = PlayListFragment()
            fragment.arguments = bundleOf("label" to id, "category" to category, "recType" to pos, "topIds" to topIds,"tab_id" to tabId)
            transaction.add(R.id.container, fragment, null)
            transaction.commit()
        }

    }


    override fun isTranslucent() = true
    override fun isStatusDark() = false

}
