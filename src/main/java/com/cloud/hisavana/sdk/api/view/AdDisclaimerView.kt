package com.cloud.hisavana.sdk.api.view

import ads.ui.AdsVisualUi
import ads.ui.ClickDispatcher
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The disclaimer line of an ad. A click hands its text to [listener], which shows it under the
 * "Disclaimer" title; with no listener the click does nothing.
 */
class AdDisclaimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var listener: AdsVisualUi? = null

    init {
        setOnClickListener(ClickDispatcher(this, 0))
    }
}
