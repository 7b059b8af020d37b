/*
 * Opens the plan detail screen when a child view in a plan list row is clicked, passing the
 * clicked plan along in the intent.
 */
package com.transsion.ad.test.ad_config

import android.content.Intent
import android.view.View
import com.transsion.ad.db.plan.MbAdDbPlans
import itemlistener.ItemChildClickListener
import adapter.ItemAdapter

class PlanClickListener(val activity: TestAdPlansActivity) :
    ItemChildClickListener {
    override fun onItemChildClick(adapter: ItemAdapter, view: View, position: Int) {
        val item = adapter.items[position]
        // Because the cast is safe, a click on a row whose item is not an MbAdDbPlans does
        // nothing.
        val plan = item as? MbAdDbPlans
        plan?.let {
            val intent = Intent(activity, TestAdPlanDetailActivity::class.java)
            intent.putExtra("MbAdDbPlans", it)
            activity.startActivity(intent)
        }
    }
}
