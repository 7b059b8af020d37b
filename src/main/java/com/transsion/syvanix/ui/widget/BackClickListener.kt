package com.transsion.syvanix.ui.widget

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Every mode performs the same back navigation; mode only decides whether a non-Activity context
 * is skipped or fatal.
 */
class BackClickListener(
    val context: Context,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Modes 1 and 2 ignore a context that is not an Activity; the others require one.
        when (mode) {
            // A non-Activity context throws ClassCastException here.
            0 -> (context as Activity).onBackPressed()
            1 -> (context as? Activity)?.onBackPressed()
            2 -> (context as? Activity)?.onBackPressed()

            else -> (context as Activity).onBackPressed()
        }
    }
}
