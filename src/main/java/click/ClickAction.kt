package click

/** An action run when its view is clicked. */
interface ClickAction {
    fun onClick()
}
