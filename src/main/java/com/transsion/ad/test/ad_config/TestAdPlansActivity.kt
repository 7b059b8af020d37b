/*
 * Debug screen that loads every stored ad plan from AdPlanManager on the IO dispatcher and shows
 * them in a vertical list, with a title giving the plan count. A button logs the same plans as
 * JSON, and row clicks go to a PlanClickListener built with this activity.
 */
package com.transsion.ad.test.ad_config

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.R
import com.transsion.ad.monopoly.manager.AdPlanManager
import com.transsion.ad.test.TestBaseActivity
import app.ad.binding.TestAdPlansBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class TestAdPlansActivity : TestBaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    override fun getLogTag(): String = "ad_"

    lateinit var binding: TestAdPlansBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestAdPlansBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Dumps all stored ad plans as JSON to the log
        binding.btn.setOnClickListener {
            // Tied to the activity lifecycle, so the load is cancelled if the screen is destroyed
            // first.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val planList = AdPlanManager.getAllAdPlans()
                    AppLogger.d("TestAdPlansActivity --> toJson = ${GsonUtils.getGson().toJson(planList)}")
                }
            }
        }

        // The list starts with no data and is filled after the background load finishes.
        val adapter: AdPlanAdapter = AdPlanAdapter(R.layout.test_item_ad_plan_layout, null)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        adapter.setPlanClickListener(PlanClickListener(this))
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val planList = AdPlanManager.getAllAdPlans()
                // Views may only be touched on the main thread, so the result is handed back
                // there.
                withContext(Dispatchers.Main) {
                    adapter.setList(planList)
                    // With a null list, the safe call makes the title read "计划数量 = null".
                    binding.tvTitle.text = "计划数量 = ${planList?.size}"
                }
            }
        }
    }

}
