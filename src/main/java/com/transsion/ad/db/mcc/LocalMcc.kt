package com.transsion.ad.db.mcc

import android.os.Parcel
import android.os.Parcelable
import com.transsion.version.update.TypedParcelableCreator

/**
 * One row of the country table the ad filters read: a country, its mobile country code (MCC), ISO
 * code and calling code. The constructor takes the column names; mcc, iso, country and countryCode read as ""
 * when the column is empty.
 */
data class LocalMcc(
    val id: Int,
    val Country: String?,
    val Mcc: String?,
    val Iso: String?,
    val CountryCode: String?
) : Parcelable {

    val mcc: String
        @JvmName("mccOrEmpty") get() = Mcc ?: ""

    val iso: String
        @JvmName("isoOrEmpty") get() = Iso ?: ""

    val country: String
        @JvmName("countryOrEmpty") get() = Country ?: ""

    val countryCode: String
        @JvmName("countryCodeOrEmpty") get() = CountryCode ?: ""

    override fun describeContents(): Int = 0

    /** The order must match TypedParcelableCreator's type 21. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(Country)
        dest.writeString(Mcc)
        dest.writeString(Iso)
        dest.writeString(CountryCode)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMcc> = TypedParcelableCreator(21) as Parcelable.Creator<LocalMcc>
    }
}
