package switcher

import android.view.View

/** Told when a switch button is turned on or off. */
fun interface OnCheckedChangeListener {
    fun onTodaySelectionChanged(view: View, isChecked: Boolean)
}
