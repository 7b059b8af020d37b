/*
 * Opens the item's cover from the app's assets at the path ContentHelpers.n returns, decodes it on
 * the caller's dispatcher and sets it on the row's image view on the main dispatcher.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.home.operate.provider.RadioListProvider as RadioListAdapter
import com.transsion.base.common.data.bean.Content
import com.transsion.fm.home.R
import androidx.databinding.ContentHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes the item's cover from the assets and sets it on the main thread.
 */
internal suspend fun RadioListAdapter.convertRadioList(holder: BaseViewHolder, item: Content) {
    val url = ContentHelpers.n(item)
    // Without a path, the image view keeps its current bitmap.
    if (url != null) {
        context.assets?.open(url).use { BitmapFactory.decodeStream(it) }.let {
            withContext(Dispatchers.Main) {
                holder.getView<ImageView>(R.id.provider_radio_list_item_image).setImageBitmap(it)
            }
        }
    }
}
