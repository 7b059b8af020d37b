package com.transsion.ad.test.ad_config

import adapter.ItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.R
import com.transsion.ad.db.plan.MbAdDbPlans

/** The stored ad plans of the plan test screen, one row each: its name, source and scenes. */
class AdPlanAdapter(layoutResId: Int, data: MutableList<MbAdDbPlans>?) : ItemAdapter(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val plan = item as MbAdDbPlans
        holder.setText(R.id.tvTitle, "${plan.name} [${plan.adSource}] ${plan.scenes.orEmpty()}")
    }

    /** A tap on a row's title opens that plan through [listener]. */
    fun setPlanClickListener(listener: PlanClickListener) {
        addChildClickViewIds(R.id.tvTitle)
        setOnItemChildClickListener(listener)
    }
}
