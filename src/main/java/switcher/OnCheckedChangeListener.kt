package switcher

import com.transsion.base.widgets.button.SwitchButton

/** Told when a switch button is turned on or off. */
fun interface OnCheckedChangeListener {
    fun onTodaySelectionChanged(button: SwitchButton, isChecked: Boolean)
}
