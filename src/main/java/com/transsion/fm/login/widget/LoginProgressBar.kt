package com.transsion.fm.login.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The horizontal bar that shows how far a sign-in step has got. */
open class LoginProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal,
) : ProgressBar(context, attrs, defStyleAttr)
