package com.blankj.utilcode.util

import android.util.Patterns

/** Text checks for the login and feedback forms. */
object TextChecks {
    /** True when the text is an e-mail address. */
    @JvmStatic
    fun a(text: CharSequence?): Boolean = !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
