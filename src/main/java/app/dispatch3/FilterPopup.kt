package app.dispatch3

import ads.ui.EventCallback

/**
 * Shows a prompt with a title, a message and one button over an ad screen. The ad views hand the
 * same three texts to their listener as an [EventCallback] event, which shows the prompt.
 */
interface FilterPopup : EventCallback {
    fun showDialog(title: String?, message: String?, buttonText: String?)

    override fun onEvent(category: String?, action: String?, label: String?) {
        showDialog(category, action, label)
    }
}
