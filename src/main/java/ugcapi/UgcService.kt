package ugcapi

/** The publishing module's entry: opens the "my uploads" page on one of its tabs. */
interface UgcService {
    fun openPublishTab(tab: Int)
}
