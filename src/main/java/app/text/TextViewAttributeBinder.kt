package app.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A class that binds text and hint properties to text views. It maintains a reference to the text view
 * and updates the text when the locale changes. It also provides a way to bind text properties from xml.
 * @param textView the text view.
 */
class TextViewAttributeBinder(val textView: TextView) : LocaleListener {

    /**
     * When set, this provider is re-run on each locale change and replaces whatever text the
     * resource set.
     */
    var textProvider: (() -> CharSequence?)? = null
    var afterUpdate: (() -> Unit)? = null
    var textResId: Int = 0
    var hintResId: Int = 0

    /**
     * apply attribute set
     * @param context context
     * @param attrs attribute set
     */
    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val textAttr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
            // A resource reference reads as "@" plus a decimal id, such as "@123" giving 123.
            // Literal text (no "@") leaves the id at 0.
            if (!textAttr.isNullOrEmpty() && textAttr.length >= 2 && textAttr.startsWith("@")) {
                textResId = try {
                    textAttr.substring(1, textAttr.length).toInt()
                } catch (e: Exception) {
                    0
                }
            }
            val hintAttr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint")
            if (!hintAttr.isNullOrEmpty() && hintAttr.length >= 2 && hintAttr.startsWith("@")) {
                hintResId = try {
                    hintAttr.substring(1, hintAttr.length).toInt()
                } catch (e: Exception) {
                    0
                }
            }
        }
    }

    fun bindTextProvider(provider: (() -> CharSequence?)?) {
        textProvider = provider
        // Clearing the id stops the locale change from applying a resource text that the provider
        // would overwrite anyway.
        textResId = 0
        textView.text = provider?.invoke()
    }

    /**
     * change text and hint by current locale
     */
    override fun changeLocal() {
        try {
            // An id of 0 means "not bound", so the view's current text or hint is kept.
            if (textResId != 0) {
                textView.setText(textResId)
            }
            if (hintResId != 0) {
                textView.setHint(hintResId)
            }
            // The provider runs after the resource text, so it wins whenever both are set.
            textProvider?.let {
                textView.text = it()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs even when setting the text threw, because that exception is caught above.
        afterUpdate?.invoke()
    }

}
