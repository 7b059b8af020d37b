/*
 * EditText that records its text and hint sources in a TextViewAttributeBinder so that
 * changeLocal, which it delegates to the binder, has them available. Setters taking ids store the
 * id and apply it only when it is nonzero. Setters taking strings clear the stored id first. When
 * built from XML, the view gets its background from the attributes before the binder loads the
 * same attribute set.
 */
package com.transsion.syvanix.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.noober.background.BackgroundFactory
import app.text.LocaleListener
import app.text.TextViewAttributeBinder

class TnEditText : AppCompatEditText, LocaleListener {

    /**
     * A raw field for Java callers. It is created before any constructor body runs, so it is ready
     * when loadAttributes is called.
     */
    @JvmField
    val localizer = TextViewAttributeBinder(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 让 EditText 支持.xml中的selector背景功能
        BackgroundFactory.setViewBackground(context, attrs, this)
        localizer.loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // 让 EditText 支持.xml中的selector背景功能
        BackgroundFactory.setViewBackground(context, attrs, this)
        localizer.loadAttributes(context, attrs)
    }

    fun setLocalChangeListener(action: () -> Unit) {
        localizer.afterUpdate = action
    }

    /**
     * Passing 0 clears the stored id without touching the current text. For example,
     * setTextById(0) followed by changeLocal has no text id recorded.
     */
    public fun setTextById(id: Int) {
        localizer.textResId = id
        if (id != 0) {
            localizer.textView.setText(id)
        }
    }

    /**
     * The provider and the id are both reset, so this literal text is the only source left for the
     * view's text.
     */
    fun setTextWithString(source: CharSequence?) {
        localizer.textProvider = null
        localizer.textResId = 0
        localizer.textView.setText(source)
    }

    /**
     * Passing null removes the provider. Either way the displayed text is not touched here.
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
     * Only the hint id is reset. The text fields stay as they were.
     */
    fun setHintWithString(source: CharSequence?) {
        localizer.hintResId = 0
        localizer.textView.setHint(source)
    }

    override fun changeLocal() {
        localizer.changeLocal()
    }
}
