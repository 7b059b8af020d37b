/*
 * Observes a Boolean on a SyvaNixVideoItemView. In mode 0, true shows the content group, the
 * control row and the play control together, and false hides all three. In any other mode the
 * value is ignored and the view's favorite count is refreshed instead.
 */
package com.transsion.syvanix.ui.widget

import androidx.lifecycle.Observer
import viewutil.ViewHelper as ViewVisibility

class ControlVisibilityObserver(
    val view: SyvaNixVideoItemView,
    val mode: Int
) : Observer<Boolean> {

    override fun onChanged(isVisible: Boolean) {
        when (mode) {
            0 -> {
                if (isVisible) {
                    ViewVisibility.show(view.binding.groupContent)
                    ViewVisibility.show(view.binding.llCtr)
                    view.binding.playControl.show()
                } else {
                    ViewVisibility.hide(view.binding.groupContent)
                    ViewVisibility.hide(view.binding.llCtr)
                    view.binding.playControl.hide()
                }
            }

            else -> view.updateFavoriteCount()
        }
    }
}
