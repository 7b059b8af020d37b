/*
 * Handles the first-record confirmation. Cancel only dismisses and reports. Confirm starts
 * recording, stores has_ever_clicked_record in the user_behavior preferences, then dismisses and
 * reports.
 */
package com.transsion.fm.radio

import android.content.Context
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.radio.utils.FmReportUtils

/**
 * 首次录制确认对话框监听器
 */
class RecordFirstDialogListener(private val fragment: FMRadioFragment) : TRDialogListener {

    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismissDialog()
        FmReportUtils.reportClickWithInfo(
            "fm_record_first_cancel",
            null,
            ""
        )
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        fragment.startRecord()
        // The !! requires the fragment to be attached, because hostContext is set only in
        // onAttach. apply() writes to disk asynchronously.
        fragment.hostContext!!
            .getSharedPreferences("user_behavior", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("has_ever_clicked_record", true)
            .apply()
        dialog.dismissDialog()
        FmReportUtils.reportClickWithInfo(
            "fm_record_first_ok",
            null,
            ""
        )
    }
}
