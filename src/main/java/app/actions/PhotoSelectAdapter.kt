package app.actions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import account3.SwitchableDelegate
import com.bumptech.glide.Glide
import com.transsion.base.deps.selector.image.PhotoEntity

/**
 * The photo grid of the image picker. A tap goes to [ActionClickListener] branch 0, which either
 * hands the photo to the picker screen (through [imageLoader]'s target) or, while the cell is
 * masked, shows the "add up to" limit.
 */
class PhotoSelectAdapter : RecyclerView.Adapter<ActivityHolder>() {

    var items: MutableList<PhotoEntity> = mutableListOf()

    /** Photos already chosen before the picker opened. */
    var selectedItems: MutableList<PhotoEntity> = mutableListOf()

    var maxCount: Int = 9

    /** The picker's select type: 1 opens clipping, 2 returns the photo. */
    var selectMode: Int = 0

    var hostActivity: Activity? = null

    var imageLoader: SwitchableDelegate? = null

    /** Size of every cell; null keeps the holder's own. */
    var itemLayoutParams: FrameLayout.LayoutParams? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityHolder =
        ActivityHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: ActivityHolder, position: Int) {
        val photo = items[position]
        itemLayoutParams?.let { holder.cell.layoutParams = RecyclerView.LayoutParams(it.width, it.height) }
        Glide.with(holder.imageView).load(photo.uri ?: photo.localPath).into(holder.imageView)
        // Once the limit is reached only the photos chosen before stay pickable.
        val full = selectedItems.size >= maxCount && !photo.enableSelect
        holder.maskView.visibility = if (full) View.VISIBLE else View.GONE
        holder.cell.setOnClickListener(ActionClickListener(holder, 0, this, photo))
    }
}
