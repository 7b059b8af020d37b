package binders

/** The category detail page's list state: one class, named here by the page. */
typealias CategoryDetailListBinder = app.category.state.CategoryDetailListState
