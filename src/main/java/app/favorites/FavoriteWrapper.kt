/*
 * Holds a favorite's data type, fixed at construction, plus an optional mutable item.
 */
package app.favorites

import com.transsion.fm.me.favorites.data.FavoriteItem
import com.transsion.fm.me.favorites.data.FavoriteWrapDataType

class FavoriteWrapper(val dataType: FavoriteWrapDataType) {
    var item: FavoriteItem? = null
}
