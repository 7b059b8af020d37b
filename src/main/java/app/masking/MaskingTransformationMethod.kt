/*
 * Shows a view's text as asterisks, one per source character, by wrapping it in
 * MaskedCharSequence.
 */
package app.masking

import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskingTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(
        source: CharSequence,
        view: View
    ): CharSequence {
        return MaskedCharSequence(source)
    }
}
