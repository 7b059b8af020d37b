package com.transsion.fm.home.operate

/**
 * The operate page's answer to a finished layout load: mode 0 for a first load (operateData), any
 * other mode for a pull-to-refresh (favoriteData). The loading indicator is ended, then the data
 * goes on to [onData] (the page's list handler). A failed refresh posts null; the rows on screen
 * then stay as they are.
 */
class ItemStateCallback(
    private val fragment: OperateTabFragment,
    private val onData: (Any?) -> Any?,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        fragment.stopRefreshing()
        if (value == null && mode != 0) return Unit
        return onData(value)
    }
}
