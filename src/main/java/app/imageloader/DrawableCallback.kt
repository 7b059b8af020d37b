/*
 * Passes each decoded bitmap drawable, with the view, tag key, dim flag, URL and sample size, to a
 * DrawableSetter.
 */
package app.imageloader

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

class DrawableCallback(
    private val imageView: ImageView,
    private val tagKey: String?,
    private val dimmed: Boolean,
    private val url: String?,
    private val sampleSize: Int
) : (BitmapDrawable) -> Unit {
    override fun invoke(drawable: BitmapDrawable) {
        // Posting queues the setter on the view's UI thread, whichever thread calls invoke.
        imageView.post(
            DrawableSetter(
                tagKey,
                imageView,
                dimmed,
                drawable,
                url,
                sampleSize
            )
        )
    }
}
