package com.transsion.fm.ugc.publish.profile

/**
 * Lazy initialiser of the profile screen's values; the mode selects which one.
 * Mode 0: the tab titles, the screen's page title resources read as strings in page order.
 */
class SplitFlapEntranceViewMainContainerAdapter(
    private val activity: UGCProfileActivity,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> (activity.pages as List<*>).map { activity.getString(it as Int) }
        else -> null
    }
}
