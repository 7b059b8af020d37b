package app.dispatch3

/** Shows a prompt with a title, a message and one button over an ad screen. */
interface FilterPopup {
    fun showDialog(title: String?, message: String?, buttonText: String?)
}
