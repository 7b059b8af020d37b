package category

/** Opens a category page of the content module, remembering which operation card led there. */
interface CategoryPageNavigator {
    fun openCategoryPage(pageId: String, fromOpId: String?, fromOps: String?)
}
