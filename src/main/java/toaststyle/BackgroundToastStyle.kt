package toaststyle

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.toast.ToastViewFactory

/**
 * A toast look with its own background: the [base] style's view and placement, with the
 * background drawable [bgResource] (when not 0), tinted with the colour [bgColor] (when not 0;
 * a view without a background takes the colour as its background) and drawn at [bgAlpha]
 * (0..255, when not 0).
 */
class BackgroundToastStyle(
    private val base: ToastViewFactory,
    private val bgResource: Int,
    private val bgColor: Int,
    private val bgAlpha: Int
) : ToastViewFactory by base {

    override fun createView(context: Context): View {
        val view = base.createView(context)
        if (bgResource != 0) {
            view.setBackgroundResource(bgResource)
        }
        if (bgColor != 0) {
            val background = view.background
            if (background != null) {
                background.mutate().colorFilter = PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN)
            } else {
                view.setBackgroundColor(bgColor)
            }
        }
        if (bgAlpha != 0) {
            view.background?.mutate()?.alpha = bgAlpha
        }
        return view
    }
}
