/*
 * Shows a bottom sheet that lists the given categories in a vertical list. Tapping a row passes
 * that category to the optional callback and then closes the sheet. The list is fixed when the
 * sheet is built, so the default empty list gives an empty sheet.
 */
package com.daldalia.xradio.ugc.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.shows.adapter.ShowCategoryAdapter
import com.daldalia.xradio.shows.mode.AllCategoryBean
import com.lxj.xpopup.core.BottomPopupView

class AlbumCategoryPopup @JvmOverloads constructor(
    private val ctx: Context,
    private val categoryList: List<AllCategoryBean> = ArrayList(),
    private val clickCallback: ((category: AllCategoryBean) -> Unit)? = null
) : BottomPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_album_category
    }

    override fun onCreate() {
        super.onCreate()
        val recyclerCategory = findViewById<RecyclerView>(R.id.rv_category_list).apply {
            layoutManager = LinearLayoutManager(ctx)
        }
        val categoryAdapter = ShowCategoryAdapter(ctx, R.layout.item_show_category)
        recyclerCategory.adapter = categoryAdapter
        categoryAdapter.setList(categoryList)
        // If the tapped position yields no item, neither the callback nor the dismiss runs, and
        // the sheet stays open.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            categoryAdapter.getItem(position)?.also {
                clickCallback?.invoke(it)
                dismiss()
            }
        }
    }
}
