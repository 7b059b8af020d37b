package callback

import com.transsion.fm.home.fragment.HomeFragment

/**
 * A home tab page's state callback, handed to the page by the home's pager. Kind 3 is the operate
 * tab's: it reports true once the main tab's page has loaded, and the home then prefetches its
 * listen-now cards so the sheet can open at once; false (the feed was reset for a new region)
 * needs nothing from the home.
 */
class HomeTabCallback(private val fragment: HomeFragment, private val kind: Int) : (Boolean) -> Unit {

    override fun invoke(loaded: Boolean) {
        if (kind == 3 && loaded && fragment.isAdded) {
            fragment.listenNowEntry.value.prefetch()
        }
    }
}
