package scroll

import androidx.recyclerview.widget.RecyclerView

/** Calls [onScroll] on every scroll of the list it is added to. */
class RecyclerScrollListener(private val onScroll: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScroll()
    }
}
