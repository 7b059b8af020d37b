package com.transsion.syvanix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.transsion.syvanix.R

/**
 * The short-drama pages' full-page "no network" state: the no-network message, centred. The page
 * hides it again once the network is back.
 */
class NoNetworkBigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply { setText(R.string.short_tv_no_network) })
    }
}
