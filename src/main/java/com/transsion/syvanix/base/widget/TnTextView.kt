/*
 * Pairs the view with a TextViewAttributeBinder: the layout constructors hand it the attributes,
 * and changeLocal, reached through LocaleListener, passes the locale change on to it.
 */
package com.transsion.syvanix.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.text.LocaleListener
import app.text.TextViewAttributeBinder

/** A text view whose text and hint resources, read from the layout, follow the app's language. */
open class TnTextView : AppCompatTextView, LocaleListener {

    /**
     * Initialised right after the super call, so it already exists when the constructor bodies
     * call loadAttributes.
     */
    @JvmField
    val localizer = TextViewAttributeBinder(this)

    /**
     * Made from code, no attributes reach the binder.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        localizer.loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        localizer.loadAttributes(context, attrs)
    }

    override fun changeLocal() {
        localizer.changeLocal()
    }
}
