/*
 * Describes one favorites tab by id and name, and can be parcelled; two tabs are equal when both
 * fields match.
 */
package com.transsion.fm.me.favorites.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 收藏标签栏
 *
 */
class FavoriteTabData(val tabId: String, val name: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteTabData> = object : Parcelable.Creator<FavoriteTabData> {
            // Reads tabId and then name, the order writeToParcel uses; the !! throws if a null
            // string is read.
            override fun createFromParcel(parcel: Parcel): FavoriteTabData = with(parcel) {
                FavoriteTabData(readString()!!, readString()!!)
            }

            override fun newArray(size: Int): Array<FavoriteTabData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(tabId)
            writeString(name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteTabData) return false

        if (tabId != other.tabId) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Combines both fields with the usual 31 multiplier, so tabs that are equal under equals have
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = tabId.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavoriteTabData(tabId=$tabId, name=$name)"
    }
}
