/*
 * Recreates a load-more view from a Parcel by building a new, default BaseLoadMoreView; it reads
 * nothing from the parcel.
 */
package app.ui.loadmore

import android.os.Parcel
import android.os.Parcelable
import com.transsion.base.widgets.view.BaseLoadMoreView

class LoadMoreViewCreator : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return BaseLoadMoreView()

    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return arrayOfNulls<BaseLoadMoreView>(size) as Array<Any?>

    }
}
