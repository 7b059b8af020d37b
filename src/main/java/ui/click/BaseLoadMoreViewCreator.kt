/*
 * Parcelable creator that ignores the parcel and always builds a fresh BaseLoadMoreView; arrays
 * hold BaseLoadMoreView but are typed as Array<Any?>.
 */
package ui.click

import android.os.Parcel
import android.os.Parcelable
import com.transsion.syvanix.base.widget.BaseLoadMoreView

class BaseLoadMoreViewCreator : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return BaseLoadMoreView()
    }

    override fun newArray(size: Int): Array<Any?> {
        @Suppress("UNCHECKED_CAST")
        return arrayOfNulls<BaseLoadMoreView>(size) as Array<Any?>
    }
}
