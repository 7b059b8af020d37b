/*
 * A bottom-sheet menu that lists items in a vertical RecyclerView above a cancel view. Callers
 * store the items, title and callbacks with setMenuData or its typed wrappers. bindViews reads
 * those values only when the layout is bound, so data set after that does not reach a list already
 * on screen. Item taps and the cancel tap go to callback objects that hold this dialog.
 */
package com.transsion.base.widgets.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.ui.ClickDispatcher
import com.google.android.exoplayer2.MultiCallback
import com.transsion.base.widgets.R
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog

class BottomMenuDialog : BaseBottomSheetDialog(R.layout.dialog_bottom_menu) {

    /**
     * Read once, in bindViews, when it is handed to the adapter.
     */
    var menuItems = listOf<Any>()
    var itemClickListener: ((Any, Int) -> Unit)? = null
    private var title: String? = null
    var actionListener: (() -> Unit)? = null

    override fun bindViews(view: View) {
        val rvGrid = view.findViewById<RecyclerView>(R.id.recycler_view)
        val tvCancel = view.findViewById<TextView>(R.id.tvDialogBottomCancel)

        rvGrid.layoutManager = LinearLayoutManager(view.context)
        // The title goes to the adapter, and this dialog does not show it anywhere itself.
        rvGrid.adapter = AlbumLoadResult(title).apply {
            setList(menuItems)
            setOnItemClickListener(MultiCallback(this@BottomMenuDialog, 16))
        }

        tvCancel.setOnClickListener(ClickDispatcher(this@BottomMenuDialog, 19))
    }

    fun setMenuData(
        content: List<Any>,
        itemClickListener: ((Any, Int) -> Unit)?,
        title: String? = null,
        actionListener: (() -> Unit)? = null,
    ) {
        menuItems = content
        this.itemClickListener = itemClickListener
        this.title = title
        this.actionListener = actionListener
    }

    /** [setMenuData] with a listener that gets only the picked item. */
    @Suppress("UNCHECKED_CAST")
    fun <T> setMenuItems(content: List<T>, onItemClick: (T) -> Unit, title: String? = null) {
        // The list is only widened to List<Any>, and each clicked item is cast back to T before
        // onItemClick gets it. The position is dropped.
        setMenuData(content as List<Any>, { item, _ -> onItemClick(item as T) }, title)
    }

    /** [setMenuItems] under the name the radio toolbar uses. */
    fun <T> showDialog(content: List<T>, onItemClick: (T) -> Unit, title: String? = null) =
        setMenuItems(content, onItemClick, title)
}
