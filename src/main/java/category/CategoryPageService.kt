package category

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.transsion.fm.content.category.activity.CategoryDetailActivity

/**
 * Written for the content module (no class of the tree opened a category page): the category
 * page service that ServiceLocator finds under [CategoryPageNavigator] (META-INF/services). It
 * opens the category page, CategoryDetailActivity, which reads "id", "opId" and "ops"; the route
 * map has no path for it, so it opens by its class, from the activity on top, or from the
 * application in a new task when none is.
 */
class CategoryPageService : CategoryPageNavigator {

    override fun openCategoryPage(pageId: String, fromOpId: String?, fromOps: String?) {
        val extras = Bundle()
        extras.putString("id", pageId)
        extras.putString("opId", fromOpId)
        extras.putString("ops", fromOps)
        ActivityUtils.startActivity(extras, CategoryDetailActivity::class.java)
    }
}
