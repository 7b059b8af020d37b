/*
 * Handles the record prompt dialog. The left button dismisses it and reports fm_record_gt_cancel.
 * The right button calls FMRadioFragment.switchSpeaker before dismissing and reporting
 * fm_record_gt_turnon.
 */
package com.transsion.fm.radio

import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.radio.utils.FmReportUtils

/**
 * 录制提示对话框监听器
 */
class RecordGtDialogListener(private val fragment: FMRadioFragment) : TRDialogListener {

    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismissDialog()
        FmReportUtils.reportClick("fm_record_gt_cancel")

    }

    override fun onRightButtonClick(dialog: TRDialog) {
        fragment.switchSpeaker()
        dialog.dismissDialog()
        FmReportUtils.reportClick("fm_record_gt_turnon")
    }

}
