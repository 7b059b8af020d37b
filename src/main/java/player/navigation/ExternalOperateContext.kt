package player.navigation

import androidx.room.PendingEntries
import com.google.android.exoplayer2.util.k_2
import com.transsion.fm.player.core.PageManager

/**
 * Holds the page manager, source controller and pending store that PlaybackNavigator reads
 * together.
 */
class ExternalOperateContext(
    val pageManager: PageManager,
    val externalSourceController: k_2,
    val pendingStore: PendingEntries,
)
