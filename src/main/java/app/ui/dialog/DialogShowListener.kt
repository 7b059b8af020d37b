/*
 * Serves as one show listener for four kinds of dialog, with kind choosing the branch and target
 * expected to be the dialog class that branch casts to. Kind 0 makes a bottom sheet's container
 * transparent, 1 fills a schedule dialog's adapter, 2 and any other value log an update dialog and
 * report it as shown when it was not opened manually or not allowed.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.view.View
import com.blankj.utilcode.util.CommonUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.fm.radio.utils.PreferenceCache
import com.transsion.fm.radio.view.PlayScheduleDialog
import com.transsion.version.update.UpdateTracker
import com.transsion.version.update.dialog.UpdateDialog
import compat.ColorResolver
import app.support.AppLogUtils
import app.update.UpdateDialog2

class DialogShowListener(val target: View.OnCreateContextMenuListener, val kind: Int) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                val dialog = target as BottomSheetDialog
                (dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))?.setBackgroundColor(
                    ColorResolver.getColor(
                        CommonUtils.f(),
                        com.transsion.baseui.resource.R.color.transparent
                    )
                )
            }
            1 -> {
                val dialog = target as PlayScheduleDialog
                // The schedule items are rebuilt each time the dialog shows, so the list reflects
                // values at show time.
                val arrayList = dialog.buildScheduleItems()
                dialog.adapter?.setItems(arrayList)
                val ctx = dialog.context
                val pkg = ctx.packageName
                PreferenceCache.getLong(ctx, "sp_key_play_delay_times")
            }
            2 -> {
                val dialog = target as UpdateDialog
                AppLogUtils.logError("update", "manual=" + dialog.manual + " onShow Listener  " + dialog, false)
                // Comparing with == true treats a null manual flag as automatic, so it is counted
                // and reported.
                if (!(dialog.manual == true)) {
                    UpdateTracker.showCounter.increment()
                    UpdateTracker.reportShown(dialog.versionInfo)
                }
            }
            else -> {
                val dialog = target as UpdateDialog2
                AppLogUtils.logError("update", "onShow Listener  " + dialog, false)
                if (!dialog.allowShow) {
                    UpdateTracker.showCounter.increment()
                    UpdateTracker.reportShown(dialog.from)
                }
            }
        }
    }
}
