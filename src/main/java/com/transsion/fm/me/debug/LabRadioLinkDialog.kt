package com.transsion.fm.me.debug

import android.view.View
import app.me.binding.DialogMeLabRadioLinkBinding
import com.transsion.base.deps.utils.openLink
import com.transsion.base.widgets.dialog.TRBaseDialog
import com.transsion.fm.me.R

/**
 * The lab's link tester: the typed link (a deep link such as fmraido://…?type=…, or a web address)
 * is opened the way the app opens the links it is sent; an empty field does nothing.
 */
class LabRadioLinkDialog : TRBaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_me_lab_radio_link

    override fun bindViews(view: View) {
        val binding = DialogMeLabRadioLinkBinding.bind(view)
        binding.btnClose.setOnClickListener { dismissSafely() }
        binding.btnPlay.setOnClickListener {
            val link = binding.etRadioLink.text?.toString()?.trim().orEmpty()
            if (link.isEmpty()) return@setOnClickListener
            openLink(link, "")
            dismissSafely()
        }
    }
}
