/*
 * Serves as the change callback for one of the two filter views, picked by action.
 */
package app.category.detail

import com.transsion.fm.content.category.bean.Option

/**
 * Syncs the selections of both filter views and reports the resulting request options.
 */
class FilterChangeHandler(
    val controller: CategoryDetailFilterController,
    val action: Int,
) : (Int, Option) -> Unit {
    override fun invoke(adapter: Int, option: Option) {
        when (action) {
            0 -> {
                controller.copySelectionsFrom(controller.primaryFilterView)
                controller.host.invoke(controller.primaryFilterView.requestOptions)
            }

            else -> {
                controller.copySelectionsFrom(controller.secondaryFilterView)
                // Both branches report primaryFilterView.requestOptions, which holds the secondary
                // view's selections after the copy above.
                controller.host.invoke(controller.primaryFilterView.requestOptions)
            }
        }
    }
}
