package app.ui

/** The switch button's listener under the name the settings' "today's selection" callback uses. */
typealias SwitchListener = switcher.OnCheckedChangeListener
