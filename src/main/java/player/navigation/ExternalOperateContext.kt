/*
 * Groups the page manager, the external page source and the pending store so they can be passed
 * along together.
 */
package player.navigation

import androidx.room.PendingEntries
import com.google.android.exoplayer2.util.ExternalPageSource
import com.transsion.fm.player.core.PageManager

class ExternalOperateContext(
    val pageManager: PageManager,
    val externalSourceController: ExternalPageSource,
    val pendingStore: PendingEntries,
)
