package parcelreader

import android.os.Parcel

/** Reads parcelled list items of any parcelable type one at a time. */
object ParcelListReader {
    /**
     * Reads the next value (written with writeValue) into list and returns the index after it
     * (index + step), so a loop runs until the returned index reaches the item count.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> addNext(source: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(source.readValue(ParcelListReader::class.java.classLoader) as T)
        return index + step
    }
}
