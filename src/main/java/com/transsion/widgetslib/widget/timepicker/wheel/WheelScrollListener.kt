package com.transsion.widgetslib.widget.timepicker.wheel

/** Hears a wheel picker scroll: which wheel moved and the value it now shows. */
interface WheelScrollListener {
    fun onScrolled(which: Int, number: Int)
}
