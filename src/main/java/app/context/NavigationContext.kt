package app.context

import androidx.room.i0_2
import com.google.android.exoplayer2.util.k_2
import com.transsion.fm.player.core.RecommendLoader

/**
 * 跳转协作者集合。
 */
data class NavigationContext(
    val externalSourceController: k_2,
    val recommendManager: RecommendLoader,
    val pendingStore: i0_2,
) {
    /** The pending store, under the name the facade's navigation steps use. */
    val pendingActions: i0_2 get() = pendingStore
}
