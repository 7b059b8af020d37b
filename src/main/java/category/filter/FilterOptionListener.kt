/*
 * Adapts one object to three callback roles, keeping four untyped fields that each role casts to
 * the type it needs. accept forwards data's index and value, the selection state, the callback and
 * position to a FilterDispatcher, and invoke forwards the same fields to an EventTimeDispatcher.
 * onChildClick works the filter UI itself, selecting an option in the adapter and recording it on
 * the filter view. Only the role matching what the fields were built with can run, because any
 * other role's cast throws ClassCastException.
 */
package category.filter

import android.view.View
import androidx.media3.common.j0
import adapter.ItemAdapter
import app.callback.UsernameUpdateCallback
import app.dispatch3.Acceptor
import app.dispatch3.Dispatchable
import app.favorite.FilterOptionAdapter
import app.listener.ItemChildClickListener
import app.selection.FilterDispatcher
import app.selection.SelectionState
import app.selector.SelectorEntry
import app.tasks2.EventTime
import app.tasks2.EventTimeDispatcher
import collection.CollectionUtils
import com.transsion.fm.content.category.bean.Option
import com.transsion.fm.content.category.bean.Selector
import com.transsion.fm.content.category.widget.CategoryDetailFilterView

/**
 * Each instance is built for one role, and the fields must hold the types that role casts to.
 */
class FilterOptionListener : Acceptor, Dispatchable, ItemChildClickListener {

    /**
     * Holds a SelectorEntry for accept, a Selector for onChildClick and an EventTime for invoke.
     */
    private val data : Any?

    private val position : Int

    /**
     * Cast to SelectionState in accept, FilterOptionAdapter in onChildClick, and the two-letter
     * type in invoke.
     */
    private val selectionHolder: Any?

    private val target: Any?

    constructor(position: Int, selectionHolder: j0?, target: j0?, data: EventTime?) {
        this.data = data
        this.position = position
        this.selectionHolder = selectionHolder
        this.target = target
    }

    /**
     * Takes the same four values in a different order, with no type checks, so a wrong type only
     * fails when a callback casts it.
     */
    constructor(data: Any?, position: Int, selectionHolder: Any?, target: Any?) {
        this.data = data
        this.selectionHolder = selectionHolder
        this.target = target
        this.position = position
    }


    /**
     * Smart casting lets data.value be read as a SelectorEntry after the first cast.
     */
    override fun accept(t: Any?) {
        (t as FilterDispatcher).dispatch(
            (data as SelectorEntry).index,
            data.value,
            selectionHolder as SelectionState,
            target as UsernameUpdateCallback,
            position
        )

    }

    override fun onChildClick(owner: ItemAdapter, child: View, position: Int) {
        val selector = data as Selector
        // A null result, such as no option at the clicked index, leaves the selection untouched.
        val option = CollectionUtils.getOrNull(position, selector.options) as Option?
        if (option != null) {
            val optionAdapter = selectionHolder as FilterOptionAdapter
            // Clicking the option that is already selected does nothing, so listeners are not
            // notified twice.
            if (optionAdapter.selectedPosition != position) {
                optionAdapter.select(position)
                val filterView = target as CategoryDetailFilterView
                // Keyed by selector id, so a new pick replaces the earlier option for that
                // selector.
                filterView.selectedOptionsById.put(selector.id, option)
                val onFilterSelected = filterView.onFilterSelected
                // Passes the listener's own stored position, not the clicked index, which the
                // parameter shadows.
                onFilterSelected?.invoke(this.position, option)
            }
        }
    }

    /**
     * Passes all four fields through unchanged after casting.
     */
    override fun invoke(t: Any?) {
        (t as EventTimeDispatcher).consume(
            position,
            selectionHolder as j0,
            target as j0,
            data as EventTime
        )
    }
}
