package app.context

import androidx.room.PendingEntries
import com.google.android.exoplayer2.util.ExternalPageSource
import com.transsion.fm.player.core.RecommendLoader

/**
 * 跳转协作者集合。
 */
data class NavigationContext(
    val externalSourceController: ExternalPageSource,
    val recommendManager: RecommendLoader,
    val pendingStore: PendingEntries,
) {
    /** The pending store, under the name the facade's navigation steps use. */
    val pendingActions: PendingEntries get() = pendingStore
}
