/*
 * Shows a transition layout, then opens the simplified or the full main screen depending on
 * DeviceUtils.isSimplifyMode() and closes itself.
 */
package com.daldalia.xradio.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.daldalia.xradio.R
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.home.activity.SimplifyMainActivity
import unnamed.DeviceUtils

/**
 * 过渡界面，跳转到主界面
 */
class TransitToMainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transit_to_main)
        navigateToMain()
    }

    fun navigateToMain() {
        try {
            val intent = Intent()
            if (DeviceUtils.isSimplifyMode()) {
                intent.setClass(this, SimplifyMainActivity::class.java)
            } else {
                intent.setClass(this, MainActivity::class.java)
            }
            // Clearing the task removes this screen and any earlier ones, so pressing back cannot
            // return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
