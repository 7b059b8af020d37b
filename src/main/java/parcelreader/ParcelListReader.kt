package parcelreader

import android.os.Parcel

/** Reads parcelled list items of any parcelable type one at a time. */
object ParcelListReader {
    /**
     * Reads the next value (written with writeValue) into list and returns the index after it
     * (index + step), so a loop runs until the returned index reaches the item count.
     */
    @JvmStatic
    fun addNext(source: Parcel, list: MutableList<Any?>, index: Int, step: Int): Int {
        list.add(source.readValue(ParcelListReader::class.java.classLoader))
        return index + step
    }
}
