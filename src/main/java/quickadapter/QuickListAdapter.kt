package quickadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list adapter of the radio detail tabs: one item layout, rows of type [T] bound in
 * [convert]. It is a plain RecyclerView adapter, so the tabs keep their own `recyclerView`
 * field; the list it is attached to is [boundRecyclerView].
 */
abstract class QuickListAdapter<T> @JvmOverloads constructor(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<BaseViewHolder>() {

    /** A row click: the adapter, the row's view and its position. */
    fun interface OnItemClick {
        fun onItemClick(adapter: QuickListAdapter<*>, view: View, position: Int)
    }

    val data: MutableList<T> = data ?: ArrayList()

    /** The rows shown, under the name the tab pages read them by. */
    val items: MutableList<T>
        get() = data

    var clickListener: OnItemClick? = null

    /** The same listener under the name the related tab sets it by. */
    var onItemClickListener: OnItemClick?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /** The list this adapter is attached to (null while detached). */
    var boundRecyclerView: RecyclerView? = null

    var attachedRecyclerView: RecyclerView?
        get() = boundRecyclerView
        set(value) {
            boundRecyclerView = value
        }

    /** The context of the list this adapter is attached to; only valid while attached. */
    val context: Context
        get() = checkNotNull(boundRecyclerView) { "the adapter is not attached to a list" }.context

    /** Binds a whole row. */
    protected abstract fun convert(holder: BaseViewHolder, item: T)

    /** Rebinds only what the payloads name; by default the whole row. */
    protected open fun convertPayloads(holder: BaseViewHolder, item: T, payloads: MutableList<Any>) {
        convert(holder, item)
    }

    /** Called as a row is attached to the window, for the tab's exposure report. */
    open fun reportExposure(holder: BaseViewHolder) {
    }

    /** Shows [list] in place of the current rows. */
    fun replaceItems(list: List<T>) {
        if (list !== data) {
            data.clear()
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    /** The same as [replaceItems], under the name the schedule pages call it by. */
    fun setList(list: List<T>) = replaceItems(list)

    /** Adds [list] after the current rows. */
    fun appendItems(list: List<T>) {
        if (list.isEmpty()) return
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val holder = BaseViewHolder(view)
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(this, v, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data[position])
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, data[position])
        } else {
            convertPayloads(holder, data[position], payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        boundRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        boundRecyclerView = null
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        reportExposure(holder)
    }
}

/** The same adapter under the two-parameter form (item type, holder type) some tabs name it by. */
typealias QuickItemAdapter<T, VH> = QuickListAdapter<T>
