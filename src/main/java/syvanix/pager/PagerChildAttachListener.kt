/*
 * Watches a RecyclerView's children and tells an EpisodeScrollState when the pager's first page
 * has been laid out and when any page leaves the window. The manager must be a PagerLayoutManager,
 * or the casts throw. Mode 0 uses the skipInit flag and onPageInit; any other mode uses
 * skipPugcInit and onPugcPageInit, and both modes share the detach path. The listener is read from
 * pager.pageListener on every callback, so nothing is reported until one is set.
 */
package syvanix.pager

import android.support.v4.media.session.StringHashHelpers
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.syvanix_pugc.base.pager.PagerLayoutManager
import com.transsion.syvanix_pugc.base.pager.PagerLayoutManager as PugcPagerLayoutManager
import com.transsion.syvanix.ui.widget.EpisodeScrollState
import app.support.AppLogUtils

class PagerChildAttachListener(val manager: LinearLayoutManager, val mode: Int) :
    RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        when (mode) {
            0 -> {
                val pager = manager as PagerLayoutManager
                val position = pager.getPosition(view)
                // Only a single child at adapter position 0 counts as the initial layout; any
                // attach with more children or at another position is ignored.
                if (pager.childCount == 1 && position == 0) {
                    val control: EpisodeScrollState? = pager.pageListener
                    if (control != null) {
                        // The skip flag works once: it swallows one initial report and is cleared,
                        // so the next qualifying attach reports normally.
                        if (control.skipInit) {
                            control.skipInit = false
                        } else {
                            // The first visible position comes from the listener's own
                            // layoutManager, not from pager, and -1 means no item is visible.
                            val realFirst = (control.layoutManager as PagerLayoutManager).findFirstVisibleItemPosition()
                            AppLogUtils.logDebug(
                                "SyvaNixControl",
                                StringHashHelpers.k(
                                    realFirst,
                                    control.currentPosition,
                                    "onInitComplete, position = ",
                                    ", ----- currentPosition = "
                                ), false
                            )
                            // Reports only when the stored position differs. Example:
                            // currentPosition 3 and realFirst 0 set currentPosition to 0 and call
                            // onPageInit(0, view); with realFirst -1 the stored 3 is kept and
                            // onPageInit(3, view) still runs; with both at 0 nothing is reported.
                            if (control.currentPosition != realFirst) {
                                if (realFirst != -1) {
                                    control.currentPosition = realFirst
                                }

                                control.onPageInit(control.currentPosition, view)
                            }
                        }
                    }
                }
            }

            else -> {
                // Same steps as mode 0, but with a separate skip flag and callback, so the two
                // modes never clear each other's skip.
                val pager = manager as PugcPagerLayoutManager
                val position = pager.getPosition(view)
                if (pager.childCount == 1 && position == 0) {
                    val control: EpisodeScrollState? = pager.pageListener
                    if (control != null) {
                        if (control.skipPugcInit) {
                            control.skipPugcInit = false
                        } else {
                            val realFirst = (control.layoutManager as PugcPagerLayoutManager).findFirstVisibleItemPosition()
                            AppLogUtils.logDebug(
                                "SyvaNixControl",
                                StringHashHelpers.k(
                                    realFirst,
                                    control.currentPosition,
                                    "onInitComplete, position = ",
                                    ", ----- currentPosition = "
                                ), false
                            )
                            if (control.currentPosition != realFirst) {
                                if (realFirst != -1) {
                                    control.currentPosition = realFirst
                                }

                                control.onPugcPageInit(control.currentPosition, view)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        when (mode) {
            0 -> {
                val pager = manager as PagerLayoutManager
                var control: EpisodeScrollState?
                if (pager.lastScrollDelta >= 0) {
                    control = pager.pageListener
                    control?.onPageDetached(pager.getPosition(view), view)
                } else {
                    control = pager.pageListener
                    control?.onPageDetached(pager.getPosition(view), view)
                }
            }

            else -> {
                val pager = manager as PugcPagerLayoutManager
                var control: EpisodeScrollState?
                if (pager.lastScrollDelta >= 0) {
                    control = pager.pageListener
                    control?.onPageDetached(pager.getPosition(view), view)
                } else {
                    control = pager.pageListener
                    control?.onPageDetached(pager.getPosition(view), view)
                }
            }
        }
    }
}
