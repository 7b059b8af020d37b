package com.transsion.widgetslib.widget.timepicker.wheel;


/** Told which item a picker wheel stopped on. */
public interface OnWheelSelectedListener {
    void onItemSelected(int wheel, int index);
}
