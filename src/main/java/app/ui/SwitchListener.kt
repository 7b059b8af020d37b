package app.ui

import com.transsion.base.widgets.button.SwitchButton

/** Told when the settings' "today's selection" switch is turned on or off. */
interface SwitchListener {
    fun onTodaySelectionChanged(button: SwitchButton, isChecked: Boolean)
}
