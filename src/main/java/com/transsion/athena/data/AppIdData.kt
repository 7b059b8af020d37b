package com.transsion.athena.data

import android.os.Parcel
import android.os.Parcelable
import com.transsion.version.update.TypedParcelableCreator

/**
 * One app id of the analytics store with its name and its config items. Only the id and name
 * travel in a parcel; the items stay with the sender.
 */
class AppIdData(var type: Int) : Parcelable {
    var items: MutableList<Any?> = ArrayList()
    var appId: Int = 0
    var name: String? = null

    override fun describeContents(): Int = 0

    /** The order must match TypedParcelableCreator's type 16. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(appId)
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AppIdData> = TypedParcelableCreator(16) as Parcelable.Creator<AppIdData>
    }
}
