/*
 * Grid adapter for the all-categories screen that registers one layout per item type and binds one
 * title per row: the header's own title, or the title of the category item that a content row
 * wraps.
 */
package app.favorite

import com.chad.library.adapter.base.MultiLayoutAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.bean.AllCategoryContent
import com.transsion.fm.content.category.bean.AllCategoryHeader
import listitem.CategoryItem
import module.ExposureListener

class CategoryAdapter : MultiLayoutAdapter(), ExposureListener, LoadMoreModule {

    init {
        // Headers span the grid's width and categories one column (CategorySpanSizeLookup).
        t.value.put(AllCategoryHeader.TYPE_HEADER, R.layout.item_all_category_header)
        t.value.put(AllCategoryContent.TYPE_CONTENT, R.layout.item_all_category_item)
    }

    /**
     * The 0 and 1 branches must match the type values registered in init for header and content;
     * any other type binds nothing, and an item of the wrong class throws on the cast.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val multiItem = item as CategoryItem
        when (holder.itemViewType) {
            0 -> {
                val header = multiItem as AllCategoryHeader
                holder.setText(R.id.tvAllCategoryHeader, header.title)
            }

            1 -> {
                val content = multiItem as AllCategoryContent
                holder.setText(R.id.tvAllCategoryItem, content.item.title)
            }
        }
    }
}
