package com.transsion.fm.home.subpage.discover

/**
 * The discover page's observer of its loaded pages: each value (a page, or null for a failed
 * request) goes to the fragment, which shows it.
 */
class CategoryListCallback(private val fragment: SubDiscoverFragment) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        fragment.onPageLoaded(value)
        return Unit
    }
}
