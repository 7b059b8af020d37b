/*
 * Builds an edit text whose background is read from layout attributes and whose text and hint
 * resource ids are kept on a localizer bound to this view. The id setters store the id and show it
 * when it is nonzero. The string setters zero the matching id, and setting text by string also
 * clears the text action. changeLocal and the listener setter only forward to the localizer.
 */
package com.transsion.syvanix_pugc.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.noober.background.BackgroundFactory
import functions.Action as TextCallback
import nv.ActivityClickListener
import app.text.LocaleListener as LocalizableView

class TnEditText : AppCompatEditText, LocalizableView {
    /**
     * JvmField lets Java callers read the localizer as a plain field, without a getter.
     */
    @JvmField
    val localizer = ActivityClickListener(this@TnEditText)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this)
        localizer.applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        BackgroundFactory.setViewBackground(context, attrs, this)
        localizer.applyAttributes(context, attrs)
    }

    fun setTextById(textId: Int) {
        localizer.textId = textId
        if (textId != 0) {
            localizer.view.setText(textId)
        }
    }

    fun setTextWithString(text: CharSequence?) {
        // Clears both the text action and the text id; setHintWithString below clears only the
        // hint id.
        localizer.textAction = null
        localizer.textId = 0
        localizer.view.setText(text)
    }

    fun setHintById(hintId: Int) {
        localizer.hintId = hintId
        // A zero hint id is recorded but the visible hint is kept, because 0 skips setHint.
        if (hintId != 0) {
            localizer.view.setHint(hintId)
        }
    }

    fun setHintWithString(hint: CharSequence?) {
        localizer.hintId = 0
        localizer.view.setHint(hint)
    }

    fun setTextAction(function: TextCallback?) {
        localizer.setTextAction(function)
    }

    fun setLocalChangeListener(listener: TextCallback) {
        localizer.listener = listener
    }

    override fun changeLocal() {
        localizer.changeLocal()
    }
}
