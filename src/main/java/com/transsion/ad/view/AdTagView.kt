package com.transsion.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.daldalia.xradio.R

/** The small "Ad" label an ad screen shows in its corner; a layout may give it other text. */
open class AdTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The label shown when the layout gives no text. */
    protected open val defaultText: Int
        get() = R.string.ad_tag_text

    init {
        gravity = Gravity.CENTER
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (text.isNullOrEmpty()) setText(defaultText)
    }
}
