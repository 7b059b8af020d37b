/*
 * Builds the about screen: getViewBinding inflates the layout, and initView puts the string from
 * CommonUtils.i() in the version view and attaches click handlers. A stored long under
 * lab_enter_password_time decides the rest. Above zero, the test entrance is made visible and gets
 * an AboutClickListener built with 0; otherwise the logo gets one built with 1. newLogViewConfig
 * tags the page with its logging path.
 */
package com.transsion.fm.me.about

import android.os.Bundle
import android.view.View
import app.analytics4.LogViewConfig
import app.callbacks2.SettingsClickListener
import app.media4.MmkvProvider as MmkvUtils
import app.me.binding.ActivityAboutUsBinding
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.BasePageActivity
import androidx.viewbinding.ViewBinding
import aboutlisteners.AboutClickListener

class SettingsAboutActivity : BasePageActivity<ActivityAboutUsBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Public field visible to Java as a plain field; it starts at DEFAULT_STATE and nothing in
     * this class changes it.
     */
    @JvmField
    var mode = DEFAULT_STATE
    @JvmField
    var timestamp: Long = 0

    override fun getViewBinding(): ActivityAboutUsBinding = ActivityAboutUsBinding.inflate(layoutInflater)

    override fun isTranslucent(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        binding.meAboutUsVersion.text = CommonUtils.i()
        binding.meAboutUsAgreement.setOnClickListener(SettingsClickListener(13))
        binding.meAboutUsPrivacy.setOnClickListener(SettingsClickListener(14))
        // The test entrance is shown only once the lab password has been entered
        if (MmkvUtils.getMmkv().getLong("lab_enter_password_time", 0) > 0) {
            binding.testAdEntrance.visibility = View.VISIBLE
            binding.testAdEntrance.setOnClickListener(
                AboutClickListener(
                    this,
                    0
                )
            )
        } else {
            binding.meAboutUsLogo.setOnClickListener(AboutClickListener(this, 1))
        }


    }

    override fun newLogViewConfig(): LogViewConfig? {
        return LogViewConfig("/me/about_us", true)
    }

}
