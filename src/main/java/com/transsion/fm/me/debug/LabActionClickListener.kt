/*
 * Handles clicks on the lab screen, choosing what to do from an integer action code fixed at
 * construction. Code 0 shows a toast and ends the process, and 1 finishes the activity. Codes 2
 * and 6 start other activities. Codes 3 to 5 show dialogs through showSafely with a tag.
 */
package com.transsion.fm.me.debug

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.transsion.ad.test.TestAdActivity
import kotlinx.coroutines.launch
import app.registry.Registry
import toast.ToastUtils
import kotlin.system.exitProcess

class LabActionClickListener(
    private val activity: LaboratoryActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The toast helper is resolved once and cached before use
                if (Registry.callback == null) {
                    // Registry.callback is assigned only while it is still null, and the toast
                    // below is shown only if this cast gives a non-null helper.
                    Registry.callback = ToastUtils.lazyInstance.value as ToastUtils?
                }
                if (Registry.callback != null) {
                    ToastUtils.show("Cold start coming", 0, 0, 0, 0, 0)
                }
                activity.lifecycleScope.launch {
                    // Ends the process with status 2 from a coroutine launched on the activity's
                    // lifecycle scope.
                    exitProcess(2)
                }
            }

            1 -> activity.finish()
            2 -> activity.startActivity(
                Intent(
                    activity,
                    TestAdActivity::class.java
                )
            )

            3 -> LabHttpHostDialog().showSafely(activity, "host")
            4 -> LabLaneDialog().showSafely(activity, "lane")
            5 -> LabInfoDialog().showSafely(activity, "info")
            6 -> activity.startActivity(
                Intent(
                    activity,
                    MccActivity::class.java
                )
            )

            else -> LabRadioLinkDialog().showSafely(activity, "radio_link")
        }
    }
}
