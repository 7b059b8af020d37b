package apputils

/** The report path of a home tab ("/home/" and the tab's code), as the tab pages report it. */
object AppUtils {
    @JvmStatic
    fun buildHomePath(tabId: Int): String = app.common2.AppUtils.getTabPath(tabId)
}
