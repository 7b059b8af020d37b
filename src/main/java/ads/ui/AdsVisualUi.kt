package ads.ui

/** Shows an ad's notice to the user: a titled message with one confirm button. */
interface AdsVisualUi {
    fun onEvent(title: String, message: String, confirm: String)
}
