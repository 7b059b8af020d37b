package app.actions

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One cell of the photo grid: the thumbnail and the mask laid over it while the photo can't be
 * picked because the limit is reached.
 */
class ActivityHolder(val cell: FrameLayout) : RecyclerView.ViewHolder(cell) {

    val imageView: ImageView = ImageView(cell.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    val maskView: View = View(cell.context).apply {
        setBackgroundColor(0x99000000.toInt())
        visibility = View.GONE
    }

    init {
        cell.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        cell.addView(maskView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
