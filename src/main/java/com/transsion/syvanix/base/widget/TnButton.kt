/*
 * Button whose text and hint can be recorded in a shared TextViewAttributeBinder as resource ids,
 * as a string-producing lambda, or as plain strings. Each setter updates the binder's fields and
 * then, where needed, the view itself. changeLocal forwards straight to the binder. Views inflated
 * from XML also build a background from the attribute set and load the binder from it. The
 * context-only constructor does neither.
 */
package com.transsion.syvanix.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.noober.background.BackgroundFactory
import app.text.LocaleListener
import app.text.TextViewAttributeBinder

class TnButton : AppCompatButton, LocaleListener {

    /**
     * Exposed as a plain Java field, so Java code reads localizer directly rather than through a
     * getter.
     */
    @JvmField
    val localizer = TextViewAttributeBinder(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 让 Button 支持.xml中的selector背景功能
        BackgroundFactory.setViewBackground(context, attrs, this)
        localizer.loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // 让 Button 支持.xml中的selector背景功能
        BackgroundFactory.setViewBackground(context, attrs, this)
        localizer.loadAttributes(context, attrs)
    }

    fun setLocalChangeListener(action: () -> Unit) {
        localizer.afterUpdate = action
    }

    /**
     * Id 0 is still stored, which clears the recorded resource, but the text already shown stays
     * as it was.
     */
    public fun setTextById(id: Int) {
        localizer.textResId = id
        if (id != 0) {
            localizer.textView.setText(id)
        }
    }

    /**
     * Clears both the provider and the id, so no earlier source stays recorded next to this
     * literal text.
     */
    fun setTextWithString(source: CharSequence?) {
        localizer.textProvider = null
        localizer.textResId = 0
        localizer.textView.setText(source)
    }

    /**
     * Only stores the provider. This call does not change the visible text.
     */
    fun setTextAction(action: (() -> CharSequence)?) {
        localizer.textProvider = action
    }

    fun setHintById(id: Int) {
        localizer.hintResId = id
        if (id != 0) {
            localizer.textView.setHint(id)
        }
    }

    /**
     * There is no hint provider to reset, so only the id is cleared before the literal hint is
     * applied.
     */
    fun setHintWithString(source: CharSequence?) {
        localizer.hintResId = 0
        localizer.textView.setHint(source)
    }

    override fun changeLocal() {
        localizer.changeLocal()
    }
}
