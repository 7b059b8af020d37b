package com.transsion.fm.login.phone

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The sign-in screens' error line: closes the loading [dialog] and shows [message] in [tips]; a
 * null or empty message hides the line.
 */
fun showLoginTips(tips: TextView, dialog: DialogFragment?, message: String?) {
    dialog?.dismiss()
    tips.text = message
    tips.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
}
