package com.transsion.ad.view

import android.content.Context
import android.util.AttributeSet
import com.daldalia.xradio.R

/** The membership tag an ad screen shows (members see no ads). */
class MemberTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdTagView(context, attrs, defStyleAttr) {

    override val defaultText: Int
        get() = R.string.ad_member_tag_text
}
