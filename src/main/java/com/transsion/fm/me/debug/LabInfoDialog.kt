/*
 * Reads the app's own package info once per bind, shows it as plain text, and offers close or
 * copy, where copy puts that same text on the clipboard and then closes.
 */
package com.transsion.fm.me.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import app.me.binding.DialogMeLabInfoBinding
import com.transsion.base.widgets.dialog.TRBaseDialog
import com.transsion.fm.me.R

/**
 * The lab's app-info sheet: the package, its version and the device it runs on, with a button
 * that copies the text (for bug reports).
 */
class LabInfoDialog : TRBaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_me_lab_info

    override fun bindViews(view: View) {
        val binding = DialogMeLabInfoBinding.bind(view)
        // The text is built once, and the copy handler captures this string, so the pasted text
        // matches what the sheet shows.
        val info = appInfo(view.context)
        binding.tvTips.text = info
        binding.btnCancel.setOnClickListener { dismissSafely() }
        binding.btnCopy.setOnClickListener {
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "app info" is only the clip's label; the pasted content is the text alone.
            clipboard.setPrimaryClip(ClipData.newPlainText("app info", info))
            dismissSafely()
        }
    }

    private fun appInfo(context: Context): String {
        // The package is the running app's own, so the lookup finds it; flags 0 asks for no extra
        // details, as only the version fields are read.
        val pkg = context.packageManager.getPackageInfo(context.packageName, 0)
        return "package: ${context.packageName}\n" +
            "version: ${pkg.versionName} (${pkg.longVersionCode})\n" +
            "device: ${Build.BRAND} ${Build.MODEL}\n" +
            "android: ${Build.VERSION.RELEASE} (sdk ${Build.VERSION.SDK_INT})"
    }
}
