package com.daldalia.xradio.ugc.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.bean.UserAlbumInfo
import com.daldalia.xradio.utils.ImageLoader

/**
 * The user's own podcast albums: cover, title and number of episodes, with a menu button on each
 * row; further pages load as the list reaches its end. The album pick sheet shows the same rows.
 */
class AlbumListAdapter(layoutResId: Int) :
    BaseQuickAdapter<UserAlbumInfo, BaseViewHolder>(layoutResId), LoadMoreModule {

    /** The list screen passes its context; the rows use the one the adapter is attached with. */
    constructor(@Suppress("UNUSED_PARAMETER") ctx: Context, layoutResId: Int) : this(layoutResId)

    /** Shows the error view in place of the (emptied) list. */
    fun setErrorView(view: View) {
        setList(null)
        setEmptyView(view)
    }

    override fun convert(holder: BaseViewHolder, item: UserAlbumInfo) {
        holder.setText(R.id.tv_album_title, item.title)
        holder.setText(R.id.tv_album_count, "${item.albumCount} ${context.getString(R.string.episodes)}")
        ImageLoader.loadImage(context, holder.getView<ImageView>(R.id.iv_album_cover), item.albumUrl)
    }
}
