/*
 * Shows a simplified menu whose back, location and record entries are wired in initView, while
 * initData does nothing.
 */
package com.daldalia.xradio.home.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.area.AreaActivity
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.ugc.activity.RecordListActivity
import unnamed.AnalyticsManager
import unnamed.RefreshEvent
import com.daldalia.xradio.R.id as ViewIds
import org.greenrobot.eventbus.EventBus

class SimplifyMenuActivity : XRadioBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_simplify_menu
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(v: View) {
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openLocation(v: View) {
        val intent = Intent(this@SimplifyMenuActivity, AreaActivity::class.java)
        // AreaActivity gets intent_area_can_back as true, and the click is reported with the area
        // short code current at that moment.
        intent.putExtra("intent_area_can_back", true)
        startActivity(intent)
        AnalyticsManager.getInstance().reportAreaClick(AreaDataTool.areaShortCode)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openRecord(v: View) {
        startActivity(RecordListActivity.newIntent())
        // A RefreshEvent is posted on the default EventBus right after the record list is
        // launched, reaching any subscriber registered there.
        EventBus.getDefault().post(RefreshEvent())
    }

    override fun initData() {
    }

    override fun initView() {
        // These lookups are non-null, so each of the three ids must exist in the layout or
        // initView throws.
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { onBackClicked(it) }
        findViewById<ConstraintLayout>(ViewIds.cl_location).setOnClickListener { openLocation(it) }
        findViewById<ConstraintLayout>(ViewIds.cl_record).setOnClickListener { openRecord(it) }
    }

}
