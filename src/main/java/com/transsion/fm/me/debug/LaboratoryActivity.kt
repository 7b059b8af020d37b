package com.transsion.fm.me.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.viewbinding.ViewBinding
import app.callbacks2.SettingsClickListener
import app.me.binding.ActivityLaboratoryBinding
import com.transsion.base.BasePageActivity
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

/**
 * Debug screen where each row sends an integer action code to a click listener.
 */
class LaboratoryActivity : BasePageActivity<ActivityLaboratoryBinding>() {

    override fun isStatusDark() = true

    override fun isTranslucent() = true

    override fun getViewBinding(): ActivityLaboratoryBinding {
        return ActivityLaboratoryBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each LabActionClickListener gets this activity plus its own code, and codes 1 to 7 each
        // go to exactly one row.
        binding.btnBack.setOnClickListener(LabActionClickListener(this, 1))
        binding.tvTestAd.setOnClickListener(LabActionClickListener(this, 2))
        binding.tvHttpHost.setOnClickListener(LabActionClickListener(this, 3))
        binding.tvLane.setOnClickListener(LabActionClickListener(this, 4))
        // tvSelectBrand and tvChannel both pass code 3 to SettingsClickListener, so both rows get
        // the same handler.
        binding.tvSelectBrand.setOnClickListener(SettingsClickListener(3))
        binding.tvAppInfo.setOnClickListener(LabActionClickListener(this, 5))
        binding.tvIso.setOnClickListener(LabActionClickListener(this, 6))
        binding.tvPushTest.setOnClickListener(SettingsClickListener(4))
        binding.tvTestRadioLink.setOnClickListener(LabActionClickListener(this, 7))
        binding.tvChannel.setOnClickListener(SettingsClickListener(3))
        // The kill-app row uses DEFAULT_ACTION, which is code 0, instead of a numbered action.
        binding.tvKillApp.setOnClickListener(LabActionClickListener(this, DEFAULT_ACTION))
    }

    /**
     * Waits two seconds, relaunches the app's launch activity and kills the current process.
     */
    internal suspend fun restartApp(context: Context) {
        delay(2000)


        // The non-null assertion throws if the package has no launch activity, and then the
        // process is not killed here. NEW_TASK lets startActivity work from a non-Activity
        // context.
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also { context.startActivity(it) }

        // killProcess normally ends the process at once, and exitProcess(0) follows as a second
        // way to stop it.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    companion object {
        const val DEFAULT_ACTION = 0
    }
}
