package m8

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.LoadMoreActions
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's single-layout list adapter under the short names its pages use: rows are bound in
 * j (full bind) and k (payload rebind), holders made in z_3, the rows' list is j_2.
 */
abstract class QuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    layoutResId: Int = 0,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    /** The rows the adapter shows. */
    val j_2: MutableList<T>
        get() = data

    /** The same list under the name the record pages read it by. */
    val items: MutableList<T>
        get() = data

    /** Row clicks. */
    var n_2: OnItemClickListener?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)

    /** Clicks on the child views registered with [c]. */
    var o: OnItemChildClickListener?
        get() = getOnItemChildClickListener()
        set(value) = setOnItemChildClickListener(value)

    /** Row clicks, under the name the radio page sets them by. */
    var itemClickListener: OnItemClickListener?
        get() = n_2
        set(value) {
            n_2 = value
        }

    /** Child view clicks, under the name the radio page sets them by. */
    var itemChildClickListener: OnItemChildClickListener?
        get() = o
        set(value) {
            o = value
        }

    /** Registers child views whose clicks go to [o]. */
    fun c(vararg viewIds: Int) = addChildClickViewIds(*viewIds)

    fun n(): Context = context

    /** Binds a whole row. */
    abstract fun j(holder: VH, item: T)

    /** Rebinds a row for the given payloads; by default a full bind. */
    open fun k(holder: VH, item: T, payloads: List<Any>) = j(holder, item)

    /** Makes the holder of a new row of [viewType]. */
    open fun z_3(parent: ViewGroup, viewType: Int): VH = super.onCreateDefViewHolder(parent, viewType)

    /** A holder of a row inflated from [layoutResId]. */
    fun m(parent: ViewGroup, layoutResId: Int): VH = createBaseViewHolder(parent, layoutResId)

    override fun convert(holder: VH, item: T) = j(holder, item)

    override fun convert(holder: VH, item: T, payloads: List<Any>) = k(holder, item, payloads)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH = z_3(parent, viewType)

    /** What happens when a row comes on screen; by default the base adapter's handling. */
    open fun A(holder: VH) = super.onViewAttachedToWindow(holder)

    override fun onViewAttachedToWindow(holder: VH) = A(holder)

    /** The load-more footer's controls (adapters that implement LoadMoreModule have one). */
    fun loadMoreActions(): LoadMoreActions = LoadMoreActions(loadMoreModule)

    /** The list this adapter is attached to. */
    fun s(): RecyclerView = recyclerView

    /** Shows [view] while the list is empty. */
    fun F(view: View) = setEmptyView(view)

    /** Shows the layout [layoutResId] while the list is empty. */
    fun E(layoutResId: Int) = setEmptyView(layoutResId)

    fun setEmptyLayout(layoutResId: Int) = setEmptyView(layoutResId)

    /** Replaces the rows with [list] (null empties it). */
    fun G(list: MutableList<T>?) = setNewInstance(list)

    fun setItems(list: MutableList<T>?) = setNewInstance(list)

    /** Appends [list] to the rows. */
    fun f(list: Collection<T>) = addData(list)
}
