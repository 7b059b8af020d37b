package com.transsion.fm.me.debug

import android.view.View
import app.me.binding.DialogMeLabHostBinding
import com.transsion.base.widgets.dialog.TRBaseDialog
import com.transsion.fm.me.R
import config.CategoryConstants

/**
 * The lab's server switch: shows the content server the FM calls go to and sets it back to the
 * online (default) one. No development server is named in the app, so that choice is hidden.
 */
class LabHttpHostDialog : TRBaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_me_lab_host

    override fun bindViews(view: View) {
        val binding = DialogMeLabHostBinding.bind(view)
        val online = CategoryConstants.defaultHost.value
        binding.tvHostCur.text = CategoryConstants.host.ifEmpty { online }
        binding.tvHostDev.visibility = View.GONE
        binding.tvHostOnline.text = online
        binding.tvHostOnline.setOnClickListener {
            CategoryConstants.host = online
            dismissSafely()
        }
        binding.btnClose.setOnClickListener { dismissSafely() }
    }
}
