/*
 * Listens to favorite changes and, when a change's id equals ContentHelpers.p of the holder's
 * bound content, stores the new flag on that content and refreshes the holder's icon on the main
 * thread.
 */
package com.transsion.fm.home.subpage.online

import androidx.databinding.ContentHelpers
import com.transsion.base.deps.favorite.FavoriteChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FavoriteStateCollector(
    private val holder: MyViewHolder,
) : FlowCollector<FavoriteChange> {
    override suspend fun emit(value: FavoriteChange) {
        if (ContentHelpers.p(holder.content) == value.id) {
            holder.content?.sound?.favInfo?.hasFavorite = value.isFavorite
            withContext(Dispatchers.Main) {
                holder.updateFavoriteIcon()
            }
        }
    }
}
