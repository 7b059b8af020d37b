package tabs

/** The report name of a home tab ("/home/" and the tab's code). */
object TabNames {
    @JvmStatic
    fun nameOf(tabId: Int): String = app.common2.AppUtils.getTabPath(tabId)
}
