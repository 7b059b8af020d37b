/*
 * Packs several two-argument callbacks into one function object: kind picks the body, and target
 * and extra hold what that body needs. Kind 0 shows the album description dialog, kind 3 reports a
 * swipe direction, kind 4 re-sends a page selection, and any other kind fills an array from a
 * shared counter. Each branch casts to fixed types, so a mismatch throws ClassCastException, and
 * the result is always Unit.
 */
package com.transsion.fm.album.detail.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.transsion.fm.album.detail.bean.AlbumDetailEntity
import com.transsion.fm.album.detail.dialog.AlbumDetailDescriptionDialog
import com.transsion.fm.player.PlayerPagerAdapter
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.facade.PlayerFacade
import collection.ListHelper
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import app.util2.AppHelper.Companion.reportClick

class DetailActionFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Opens the album description dialog.
                val entity = target as AlbumDetailEntity
                val bundle = Bundle()
                // The album reaches the dialog only through this arguments bundle, under the key
                // arg_album.
                bundle.putParcelable("arg_album", entity)
                val dialog = AlbumDetailDescriptionDialog()
                dialog.arguments = bundle
                val activity = extra as AlbumDetailActivity
                dialog.showSafely(activity, "AlbumDetailDialog")
                activity.reportEvent("detail")
            }
            3 -> {
                val oldPosition = first as Int
                val newPosition = second as Int
                val playerSubject = (extra as PlayerFacade).playbackContext.pageManager.getCurrentPage()?.playerSubject
                if (oldPosition != newPosition) {
                    // An old position above the new one gives swipe_up, so moving from 2 to 5
                    // gives swipe_down.
                    val direction = if (oldPosition > newPosition) "swipe_up" else "swipe_down"
                    // With no current page, or no subject on it, nothing is reported.
                    if (playerSubject != null) {
                        reportClick(playerSubject, direction)
                    }
                }
            }
            4 -> {
                val position = first as Int
                val playerFacade = target as PlayerFacade
                // Only the page the ViewPager2 is showing is re-selected, e.g. position 3 when
                // currentItem is 3; any other position is ignored.
                if (position == (playerFacade.uiContext.viewPagerProvider() as ViewPager2).currentItem) {
                    val pageChangeHandler = playerFacade.uiContext.viewManagerBinder
                    val adapter = extra as PlayerPagerAdapter
                    pageChangeHandler.onPageSelected(
                        position,
                        ListHelper.X(adapter.toPagePosition(position), adapter.pages) as PageItemData
                    )
                }
            }
            else -> {
                // Copies each context element into the target array at the next index.
                val element = second as CoroutineContext.Element
                // Post-increment reads the shared counter and then bumps it, so the first call
                // writes index 0 and leaves the counter at 1, and the next call writes index 1.
                val index = (extra as Ref.IntRef).element++
                @Suppress("UNCHECKED_CAST")
                (target as Array<CoroutineContext?>)[index] = element
            }
        }
        return Unit
    }
}
