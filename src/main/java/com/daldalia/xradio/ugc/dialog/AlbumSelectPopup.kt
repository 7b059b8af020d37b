/*
 * Reuses the category sheet layout to let the user pick one of their albums. The title is
 * replaced, each album becomes a row, and a tap hands that album to the callback and closes the
 * sheet. An image button in the layout is made visible here; it opens the new-album screen and
 * also closes the sheet.
 */
package com.daldalia.xradio.ugc.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.activity.NewAlbumActivity
import com.daldalia.xradio.ugc.adapter.ShowAlbumSelectAdapter
import com.daldalia.xradio.ugc.bean.UserAlbumInfo
import com.lxj.xpopup.core.BottomPopupView
import unnamed.DeviceUtils
import com.daldalia.xradio.R.id as ViewIds

class AlbumSelectPopup @JvmOverloads constructor(
    private val ctx: Context,
    private val albumList: List<UserAlbumInfo> = ArrayList(),
    private val clickCallback: ((category: UserAlbumInfo) -> Unit)? = null
) : BottomPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_album_category
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.title).setText(ctx.getString(R.string.select_podcast))
        val recyclerCategory = findViewById<RecyclerView>(R.id.rv_category_list).apply {
            layoutManager = LinearLayoutManager(ctx)
            // The divider is a GradientDrawable with no fill colour, sized to the screen width by
            // DeviceUtils.dp2px(24). Its height works as the gap between rows.
            val dividerItemDecoration = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setSize(DeviceUtils.getScreenWidth(ctx), DeviceUtils.dp2px(24))
            dividerItemDecoration.setDrawable(gradientDrawable)
            addItemDecoration(dividerItemDecoration)
        }
        val albumAdapter = ShowAlbumSelectAdapter(R.layout.view_album_list_item)
        recyclerCategory.adapter = albumAdapter
        // When albumList is empty, the no_data layout is shown in place of rows.
        albumAdapter.setEmptyView(R.layout.no_data)
        albumAdapter.setList(albumList)
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            albumAdapter.getItem(position)?.also {
                clickCallback?.invoke(it)
                dismiss()
            }
        }
        findViewById<ImageView>(ViewIds.iv_new_album).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.iv_new_album).setOnClickListener {
            ctx.startActivity(Intent(ctx, NewAlbumActivity::class.java))
            dismiss()
        }
    }
}
