package com.google.android.exoplayer2.ui

import android.view.View
import android.widget.ImageView
import androidx.databinding.ContentHelpers
import app.favorite.CategoryDetailAdapter
import app.favorite.FavoriteChangeListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.utils.ReportModuleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The favourite heart of a category detail row (kind 2): a tap reports the click, then adds the
 * row's album or sound to the favourites, or removes it when it already is one. Once the server
 * has accepted the change the item is marked and the heart swapped; a failure changes nothing.
 */
class FavoriteHeartClickListener(
    private val content: Content,
    private val adapter: CategoryDetailAdapter,
    private val holder: BaseViewHolder,
    private val icon: ImageView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Deep links and recommendations have no id to favourite.
        val id = ContentHelpers.p(content) ?: return
        val type = FavoriteResourceType.fromContentType(content.contentType)
        val wasFavorite = ContentHelpers.B(content) == true
        adapter.trackItemClick(
            content,
            holder.layoutPosition,
            if (wasFavorite) ReportModuleType.UN_FAVORITE.value else ReportModuleType.FAVORITE.value
        )
        // FavoriteManager answers on the main thread; an accepted change marks the item and swaps the heart.
        @Suppress("UNCHECKED_CAST")
        val done = FavoriteChangeListener(icon, content, if (wasFavorite) 0 else 1) as (Boolean) -> Unit
        val scope = CoroutineScope(Dispatchers.IO)
        if (wasFavorite) {
            FavoriteManager.cancelFavorite(scope, id, type, done)
        } else {
            FavoriteManager.favorite(scope, id, type, done)
        }
    }
}
