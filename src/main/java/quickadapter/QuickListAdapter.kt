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

    /** The list's load-more state, under the names the detail tabs call it by. */
    val loadMore = LoadMoreState()

    fun loadState(): LoadMoreState = loadMore

    fun getLoader(): LoadMoreState = loadMore

    /** Asks for the next page once the list is scrolled to its end. */
    private val endListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                loadMore.loadAtEnd()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        boundRecyclerView = recyclerView
        recyclerView.addOnScrollListener(endListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(endListener)
        boundRecyclerView = null
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        reportExposure(holder)
    }
}

/**
 * Whether a list may load a next page and whether one is loading: [load] starts a page (asking
 * [onLoadMore]) unless loading is off or a page is under way; a page that came in waits for the
 * next scroll to the end; the end of the list stops further loads until [load] is asked again.
 */
class LoadMoreState {
    private var loadAllowed = true
    private var pageLoading = false
    private var listEnded = false
    var onLoadMore: (() -> Unit)? = null

    fun load() {
        if (!loadAllowed || pageLoading) return
        pageLoading = true
        listEnded = false
        onLoadMore?.invoke()
    }

    /** The same as [load], as the tabs ask a list that was waiting to refresh. */
    fun refresh() = load()

    fun setEnabled(enabled: Boolean) {
        loadAllowed = enabled
    }

    /** A page came in: the list waits for the next scroll to its end. */
    fun showLoading() {
        pageLoading = false
        listEnded = false
    }

    /** Loading on starts the next page; off ends the list (no more pages). */
    fun setLoading(loading: Boolean) {
        if (loading) {
            load()
        } else {
            pageLoading = false
            listEnded = true
        }
    }

    /** A first page came in; the list waits for the next scroll to its end. */
    fun hideLoading() = showLoading()

    internal fun loadAtEnd() {
        if (!listEnded && onLoadMore != null) load()
    }
}

/** The same adapter under the two-parameter form (item type, holder type) some tabs name it by. */
typealias QuickItemAdapter<T, VH> = QuickListAdapter<T>
