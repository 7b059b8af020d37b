/*
 * Empty interface that declares no methods.
 */
package com.transsion.widgetslib.widget.timepicker.wheel;

public interface WheelListener {
}
