/*
 * Test screen that reads an MbAdDbPlans object from the launching intent. It turns the object into
 * JSON with Gson and passes the text to the JSON viewer along with the value 4.
 */
package com.transsion.ad.test.ad_config

import android.os.Build
import android.os.Bundle
import androidx.activity.AdIntentExtras
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.test.TestBaseActivity
import app.ad.binding.TestAdPlanDetailBinding
import java.io.Serializable

class TestAdPlanDetailActivity : TestBaseActivity() {
    override fun getLogTag(): String {
        return "ad_"
    }

    lateinit var binding: TestAdPlanDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be set here before setContentView or any other access.
        binding = TestAdPlanDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On Android 13 and above the extra is read through AdIntentExtras; older versions use
        // getSerializableExtra with key "MbAdDbPlans".
        val mbAdDbPlans: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The cast is nullable, so a null extra passes through, but an object of another type
            // throws ClassCastException.
            intent?.let { AdIntentExtras.p(it) as MbAdDbPlans? }
        } else {
            intent?.getSerializableExtra("MbAdDbPlans")
        }

        // When no plan was passed, Gson turns null into the text "null", so the viewer still gets
        // a string.
        val planJson = GsonUtils.getGson().toJson(mbAdDbPlans)

        binding.jsonViewer.setJson(planJson, 4)
    }
}
