/*
 * Callback that receives an old value and a new value after scrolling.
 */
package com.transsion.widgetslib.widget.timepicker.wheel;

public interface OnScrollListener {
    void onScrolled(int oldValue, int newValue);
}
