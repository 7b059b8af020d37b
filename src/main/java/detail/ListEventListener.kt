package detail

/**
 * The category detail list's load-more and item-click listener: the page's list callbacks, named
 * here by the page.
 */
typealias ListEventListener = app.category.detail.CategoryDetailCallbacks
