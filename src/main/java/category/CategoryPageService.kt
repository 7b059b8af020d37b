package category

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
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
        val context: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
        val intent = Intent(context, CategoryDetailActivity::class.java)
            .putExtra("id", pageId)
            .putExtra("opId", fromOpId)
            .putExtra("ops", fromOps)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
