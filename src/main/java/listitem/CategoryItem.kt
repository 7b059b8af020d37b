package listitem

/** A row of the all-categories list: a header or a category; the adapter picks the layout by type. */
abstract class CategoryItem {
    abstract fun getItemType(): Int
}
