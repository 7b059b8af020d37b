/*
 * Rebuilds Firebase Timestamp values from a parcel and gives null-filled arrays for them.
 */
package app.concurrency

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

/**
 * Creates [Timestamp] instances from a parcel.
 */
class TimestampCreator : Parcelable.Creator<Timestamp?> {
    override fun createFromParcel(source: Parcel): Timestamp {
        // Reads the long seconds first and then the int nanoseconds, so the parcel must have been
        // written in that same order.
        return Timestamp(source.readLong(), source.readInt())
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }
}
