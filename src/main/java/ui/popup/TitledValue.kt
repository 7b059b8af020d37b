/*
 * Holds a read-only title string paired with an integer value.
 */
package ui.popup

class TitledValue(val title: String,val value: Int) {
}
