/*
 * Action 0 toggles the filter overlay; any other action only hides it.
 */
package app.category.detail

import android.view.View

/**
 * Toggles the category-detail filter overlay.
 */
class FilterClickListener(
    val controller: CategoryDetailFilterController,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = controller.binding
                if (binding.filterOverlay.visibility == View.VISIBLE) {
                    controller.hide()
                } else if (controller.expandProgress < 0.85f) {
                    controller.expanded = true
                    binding.appBar.setExpanded(false, true)
                } else {
                    controller.show()
                }
            }

            else -> controller.hide()
        }
    }
}
