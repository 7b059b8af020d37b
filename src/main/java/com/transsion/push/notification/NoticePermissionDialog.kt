/*
 * Shows a centered, full-width notification-permission dialog whose two buttons both just dismiss
 * it. initView rounds the content panel and the later button and wires the clicks. onStart runs
 * after the dialog's window exists and sets its gravity, width and background.
 */
package com.transsion.push.notification

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.CommonUtils
import com.to.aboomy.pager2banner.RoundedOutlineProvider
import com.transsion.lib.push.R
import com.transsion.push.dialog.PushBaseDialog

/**
 * Dialog asking the user to allow notifications.
 */
class NoticePermissionDialog : PushBaseDialog() {


    override fun getLayoutId(): Int {
        return R.layout.push_dialog_notice_permission
    }

    override fun initView(view: View) {
        val mContent = view.findViewById<View>(R.id.cl_content)
        mContent.outlineProvider = RoundedOutlineProvider(CommonUtils.c(8f), 1)
        // Without clipping, the rounded outline would not trim the drawn content.
        mContent.clipToOutline = true

        val mTvLater = view.findViewById<TextView>(R.id.tv_later)
        mTvLater.outlineProvider = RoundedOutlineProvider(CommonUtils.c(8f), 1)
        mTvLater.clipToOutline = true
        mTvLater.setOnClickListener { v -> dismiss() }

        // The allow button, like later, only dismisses the dialog.
        view.findViewById<TextView>(R.id.tv_allow)
            .setOnClickListener { v -> dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // With no dialog window, no layout settings are applied.
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val attributes = window.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            // A transparent window background lets only the rounded panel show.
            window.setBackgroundDrawableResource(com.transsion.baseui.resource.R.color.transparent)
        }
    }
}
