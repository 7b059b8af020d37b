package creatorreader

import android.os.Parcel
import android.os.Parcelable

/** Reads parcelled list items one at a time. */
object CreatorListReader {
    /**
     * Reads the next item with creator into list and returns the index after it (index + step),
     * so a loop runs until the returned index reaches the item count.
     */
    @JvmStatic
    fun <T> addNext(creator: Parcelable.Creator<T>, source: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(source))
        return index + step
    }
}
