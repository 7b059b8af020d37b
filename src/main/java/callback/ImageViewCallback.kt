package callback

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Shows a decoded image (a blur-hash placeholder, as a Drawable or Bitmap) in an image view; a
 * null result leaves the view as it is. kind names the caller's use (4: a row's blurred background).
 */
class ImageViewCallback(private val imageView: ImageView, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (result) {
            is Drawable -> imageView.setImageDrawable(result)
            is Bitmap -> imageView.setImageBitmap(result)
        }
        return Unit
    }
}
