package com.transsion.fm.home.operate

/**
 * The operate page's answer to a finished layout load: mode 0 for a first load (operateData), any
 * other mode for a pull-to-refresh (favoriteData). The loading indicator is ended, then the data
 * goes on to [onData] (the page's list handler). A failed load posts null; the rows on screen
 * then stay as they are, and a first load with none shows the error view (OperateTabAction 0).
 */
class ItemStateCallback(
    private val fragment: OperateTabFragment,
    private val onData: (Any?) -> Any?,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        fragment.stopRefreshing()
        if (value == null) {
            if (mode == 0 && fragment.adapter?.data.isNullOrEmpty()) {
                fragment.binding?.root?.postDelayed(OperateTabAction(0, fragment), 200L)
            }
            return Unit
        }
        return onData(value)
    }
}
