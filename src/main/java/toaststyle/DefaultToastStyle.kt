package toaststyle

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.toast.ToastViewFactory

/**
 * The app's plain toast look: white text on a dark rounded box, centred on the screen;
 * [paddingDp] is the box's horizontal padding (the vertical one is half of it).
 */
class DefaultToastStyle(private val paddingDp: Int) : ToastViewFactory {

    override fun createView(context: Context): View {
        val density = context.resources.displayMetrics.density
        val horizontal = (paddingDp * density + 0.5f).toInt()
        val vertical = horizontal / 2
        return TextView(context).apply {
            id = android.R.id.message
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
        }
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun getDuration2(): Int = Toast.LENGTH_SHORT

    override fun getHorizontalMargin(): Float = 0f

    override fun getVerticalMargin(): Float = 0f

    override fun getYOffset(): Int = 0
}
