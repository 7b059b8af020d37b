package com.transsion.fm.ugc.publish.profile

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.ugc.publish.R

/** The sound tab's delete confirmation: the delete-sound message, cancel on the left, delete on the right. */
object DeleteSoundDialogHelper {
    /** Shows the dialog over [context]'s activity; nothing is shown when it is no FragmentActivity. */
    fun showDeleteSoundDialog(context: Context, listener: TRDialogListener): TRDialog? {
        val activity = context as? FragmentActivity ?: return null
        return TRDialog.Builder(activity)
            .setMessage(activity.getString(R.string.ugc_profile_delete_sound_dialog_message))
            .setLeftText(BaseUiR.string.common_cancel)
            .setRightText(BaseUiR.string.common_delete)
            .setListener(listener)
            .show(activity)
    }
}
