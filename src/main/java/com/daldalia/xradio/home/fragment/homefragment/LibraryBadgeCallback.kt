/*
 * Lets HomeFragment's library-tab badge update be passed around as an (Int) -> Unit function.
 */
package com.daldalia.xradio.home.fragment.homefragment

/**
 * Delegates to [HomeFragment.updateLibraryTabBadge].
 */
internal class LibraryBadgeCallback(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(badge: Int) {
        fragment.updateLibraryTabBadge(badge)
    }
}
